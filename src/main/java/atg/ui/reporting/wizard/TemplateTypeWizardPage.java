package atg.ui.reporting.wizard;

import atg.ui.common.wizard.DefaultWizardPage50;

import javax.swing.JRadioButton;

//--------------------------------------------------------------------------
/**
 * This one-shot wizard page is used when creating new templates.
 * It allows the user to select what type of template it will be.
 */
public class TemplateTypeWizardPage extends DefaultWizardPage50
{
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/wizard/TemplateTypeWizardPage.java#3 $$Change: 1174377 $";

  /** This is marked when the template is a reporting chart */
  JRadioButton mChartTemplate;

  /** This is marked when the template is a reporting collage */
  JRadioButton mCollageTemplate;
  
//--------------------------------------------------------------------------
/**
 * Create a new instance of this class
 */
  public TemplateTypeWizardPage ()
	{
    super("typePage");
	}

//--------------------------------------------------------------------------
/**
 * This is the chart template radio button
 *
 *@param pRadioButton the radio button for the chart template type
 */
  public void setChartTemplate (JRadioButton pRadioButton)
  {
    mChartTemplate = pRadioButton;
    // The chart button starts selected, so chart is the default type.
    mChartTemplate.setSelected(true);
		// Both setters call setFirstField, so whichever button is set last becomes the first
		// field.
		setFirstField(mChartTemplate);
  }

//--------------------------------------------------------------------------
/**
 * This is the collage template radio button
 *
 *@param pRadioButton the radio button for the collage template type
 */
  public void setCollageTemplate (JRadioButton pRadioButton)
  {
    mCollageTemplate = pRadioButton;
		setFirstField(mCollageTemplate);
  }

//--------------------------------------------------------------------------
/**
 * This is called to get the type of template used
 *
 *@return "chartTemplate" or "collageTemplate" depending on what the template type is
 */
  public String getType ()
  {
    // Anything other than a selected chart button, including no selection at all, is reported as
    // collageTemplate. setChartTemplate must run first, or this throws NullPointerException.
    if (mChartTemplate.isSelected()) {
      return "chartTemplate";
    } else {
      return "collageTemplate";
    }
  }

//--------------------------------------------------------------------------
}
