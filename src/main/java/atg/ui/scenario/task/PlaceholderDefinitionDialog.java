/*
 * Shows a modal dialog where the user edits one expression per distinct placeholder name, then
 * writes the results back into the caller's placeholder objects. The constructor builds the dialog
 * body from a Xuill template, removes duplicate names, and adds a label and a scrollable
 * expression editor for each remaining name. ok() copies each edited expression into every
 * placeholder that shares that name. definePlaceholders() opens the dialog, waits for it to close
 * and reports whether ok() ran.
 */
package atg.ui.scenario.task;

import atg.ui.common.DevLabel;
import atg.ui.common.UIUtilities;
import atg.ui.expreditor.ExpressionPanel;
import atg.ui.expreditor.Placeholder;
import atg.ui.seqeditor.common.SequenceConstants;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

//--------------------------------------------------------------------------
public class PlaceholderDefinitionDialog 
  extends JDialog
{
  public static String
    CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/task/PlaceholderDefinitionDialog.java#3 $$Change: 1174377 $";

  /**
   * Only ok() sets this to true, so a dialog closed any other way keeps the default false and
   * definePlaceholders() reports it as not confirmed.
   */
  private boolean
    mOk;
    
  /**
   * This is the caller's own list, not a copy, and ok() changes the name and value of its elements
   * in place.
   */
  private List
    mPlaceholders;

  /**
   * Runs parallel to mPlaceholderNames: the editor at index i holds the expression for the name at
   * index i.
   */
  private ExpressionPanel[]
    mExpressionPanels;
    
  private String[]
    mPlaceholderNames;
    
  //------------------------------------------------------------------------
  /**
   * Builds one expression editor for each distinct placeholder name.
   */ 
  public PlaceholderDefinitionDialog(
    Frame pParent,
    String pTitle,
    List pPlaceholders)
  {
    // The dialog is modal, so show() in definePlaceholders() blocks until the dialog is disposed.
    super(pParent, pTitle, true);

    XclContext lContext;
    int lIndex;
    int lIndex2;
    Placeholder lPlaceholder;
    Placeholder lTestPlaceholder;
    JPanel lPlaceholderPanel;
    GridBagConstraints gbc;
    JScrollPane lScrollPane;
    JPanel lScrollPanel;
    int lGridy;

    // save the original list
    mPlaceholders = pPlaceholders;
    
    // The context already holds this dialog under "Dialog" when the template is built, and the
    // template must supply the "DialogPanel" and "PlaceholderPanel" elements read below.
    lContext = new XclContext();
    lContext.putElement("Dialog", this);
    Xuill.getTemplate("atg.ui.scenario.task.PlaceholderDefinitionTemplate")
         .buildContext(lContext);
    getContentPane().add((Component) lContext.getElement("DialogPanel"));
    
    List lPlaceholders = new ArrayList();
    // Keeps the first placeholder of each name: the inner loop stops at the first match, so
    // lIndex2 reaches the list size only for a new name. For names [a, b, a] the result is [a, b],
    // and the editor for a starts with the first a's value. Every placeholder needs a non-null
    // name for the equals call.
    for (lIndex = 0; lIndex < mPlaceholders.size(); lIndex++ ) {
      lPlaceholder = (Placeholder)mPlaceholders.get( lIndex );
      for ( lIndex2 = 0; lIndex2 < lPlaceholders.size() ; lIndex2++ ) {
        lTestPlaceholder = (Placeholder)lPlaceholders.get( lIndex2 );
        if ( lPlaceholder.getPlaceholderName().equals(
          lTestPlaceholder.getPlaceholderName() ) ){
          break;  
        }
      }  
      if ( lIndex2 == lPlaceholders.size() ) {
        lPlaceholders.add( lPlaceholder );
      }  
    }  
    
    lPlaceholderPanel = (JPanel) lContext.getElement("PlaceholderPanel");
    lPlaceholderPanel.setLayout(new GridBagLayout());
    
    mPlaceholderNames = new String[lPlaceholders.size()];
    mExpressionPanels = new ExpressionPanel[lPlaceholders.size()];
    lGridy = 0;
    for (lIndex = 0; lIndex < lPlaceholders.size(); lIndex++ ) {
      lPlaceholder = (Placeholder)lPlaceholders.get( lIndex );
      mPlaceholderNames[lIndex] = lPlaceholder.getPlaceholderName();
      
      // Each name takes two grid rows, with the label on row 2i and its editor on row 2i+1.
      gbc = UIUtilities.createGridBagConstraints(0, lGridy++, 1, 1, 0, 1);
      lPlaceholderPanel.add(
        new DevLabel(mPlaceholderNames[lIndex]), gbc);

      mExpressionPanels[lIndex] = new ExpressionPanel();
      mExpressionPanels[lIndex].setBackground(SequenceConstants.BACKGROUND_COLOR);
      mExpressionPanels[lIndex].setExpression(lPlaceholder.getPlaceholderValue());
      lScrollPane = new JScrollPane(mExpressionPanels[lIndex]);
      lScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      lScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      lScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
      lScrollPane.getViewport().setBackground(SequenceConstants.BACKGROUND_COLOR);

      lScrollPanel = new JPanel(new BorderLayout());
      lScrollPanel.add(lScrollPane, BorderLayout.CENTER);
      lScrollPanel.setBackground(SequenceConstants.BACKGROUND_COLOR);

      gbc = UIUtilities.createGridBagConstraints(0, lGridy++, 1, 1, 1, 1);
      lPlaceholderPanel.add(lScrollPanel, gbc);
    }
  }
  
  //------------------------------------------------------------------------
  /**
   * Help is not available for this dialog.
   */
  public void help()
  {
  }
  //------------------------------------------------------------------------
  /**
   * Stores the edited expressions in all placeholders of the same name
   * and clears their names.
   */ 
  public void ok() 
  { 
    mOk = true;
    int lIndex;
    int lIndex2;
    Placeholder lPlaceholder;

    for (lIndex = 0; lIndex < mPlaceholderNames.length; lIndex++ ) {
      // Commits the panel's edits so that getExpression() reads them.
      mExpressionPanels[lIndex].commit();
      for ( lIndex2 = 0; lIndex2 < mPlaceholders.size(); lIndex2++ ){
        lPlaceholder = (Placeholder)mPlaceholders.get( lIndex2 );
        // Matches against the original list, so duplicates hidden in the constructor get the same
        // value.
        if ( mPlaceholderNames[lIndex].equals( lPlaceholder.getPlaceholderName() ) )     {
          lPlaceholder.setPlaceholderValue( mExpressionPanels[lIndex].getExpression() );  
          // Once the name is cleared, no later name can match this placeholder, because equals
          // with null is false.
          lPlaceholder.setPlaceholderName( null );  
        }
      }
    }
    dispose();
  }   
  //------------------------------------------------------------------------
  public void cancel() 
  { 
    mOk = false;
    dispose(); 
  }
  //------------------------------------------------------------------------

  /**
   * Shows the placeholder definition dialog and returns whether it was confirmed.
   */ 
  public static boolean definePlaceholders(Frame pParent, String pTitle, List pPlaceholders)
  {   
    PlaceholderDefinitionDialog lDialog;
    lDialog = new PlaceholderDefinitionDialog(pParent, pTitle, pPlaceholders);
    lDialog.pack();
    UIUtilities.positionDialog(lDialog);
    lDialog.show();
    // Read after show() returns, which for a modal dialog happens only once it has been disposed.
    return (lDialog.mOk);
  }   

}  // PlaceholderDefinitionDialog

// EOF
