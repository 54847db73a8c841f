// Stand-in for the platform class atg.ui.expreditor.ExpressionPanel: edits an expression.
package atg.ui.expreditor;

import atg.ui.expreditor.dynamo.ExpressionRenderer;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shows an expression as a row of components: a word as a label, a choice as a list of the
 * choices a user may pick here (then the chosen one's parts, less a first word the list
 * already shows), a value as a text field (set
 * when Enter is typed, the field is left, or commit is called). With placeholders allowed, a
 * value can be named as a placeholder ("P" button; the names of external placeholders are
 * offered). A value whose construct names an assistant class gets a "..." button. The panel
 * follows changes of the expression; listeners hear the user's edits.
 */
public class ExpressionPanel extends JPanel
{
  Expression mExpression;
  boolean mEditable = true;
  boolean mAllowPlaceholders;
  List mExternalPlaceholders = new ArrayList();
  Map<JTextField, MutableTerminalExpression> mFields = new LinkedHashMap<>();
  List<ChangeListener> mChangeListeners = new ArrayList<>();
  boolean mRebuildPending;
  Expression.ExpressionListener mListener = e -> scheduleRebuild();

  /** Creates an empty panel. */
  public ExpressionPanel() {
    super(new FlowLayout(FlowLayout.LEFT, 4, 2));
  }

  /** Shows an expression. */
  public void setExpression(Expression pExpression) {
    if (mExpression != null)
      mExpression.removeExpressionListener(mListener);
    mExpression = pExpression;
    if (mExpression != null)
      mExpression.addExpressionListener(mListener);
    rebuild();
  }

  /** The expression shown. */
  public Expression getExpression() {
    return mExpression;
  }

  /** Sets whether the user may edit. */
  public void setEditable(boolean pEditable) {
    mEditable = pEditable;
    rebuild();
  }

  /** Sets whether values may be made placeholders. */
  public void setAllowPlaceholders(boolean pAllow) {
    mAllowPlaceholders = pAllow;
    rebuild();
  }

  /** Sets the placeholders defined elsewhere, whose names are offered. */
  public void setExternalPlaceholders(List pPlaceholders) {
    mExternalPlaceholders = pPlaceholders == null ? new ArrayList() : pPlaceholders;
  }

  /** Adds a listener of the user's edits. */
  public void addChangeListener(ChangeListener pListener) {
    mChangeListeners.add(pListener);
  }

  /** Sets the values typed in the fields. */
  public void commit() {
    for (Map.Entry<JTextField, MutableTerminalExpression> entry : new ArrayList<>(mFields.entrySet()))
      apply(entry.getKey(), entry.getValue());
  }

  /** Tells the listeners the user edited; an expression not understood is understood now. */
  void edited() {
    mExpression.setUnparsedElement(null);
    for (ChangeListener listener : new ArrayList<>(mChangeListeners))
      listener.stateChanged(new ChangeEvent(this));
  }

  /** Rebuilds the components once the current event is handled. */
  void scheduleRebuild() {
    if (mRebuildPending)
      return;
    mRebuildPending = true;
    SwingUtilities.invokeLater(() -> {
      mRebuildPending = false;
      rebuild();
    });
  }

  /** Makes the components of the expression. */
  void rebuild() {
    removeAll();
    mFields.clear();
    if (mExpression != null) {
      if (mExpression.getUnparsedElement() != null)
        add(new JLabel("Not understood: " + ExpressionRenderer.toString(mExpression) + " | replace with:"));
      addParts(mExpression);
    }
    revalidate();
    repaint();
  }

  /** Adds the components of an expression. */
  void addParts(Expression pExpression) {
    if (pExpression instanceof ChoiceExpression)
      addChoice((ChoiceExpression) pExpression);
    else if (pExpression instanceof SequenceExpression) {
      for (Expression part : ((SequenceExpression) pExpression).getElements())
        addParts(part);
    }
    else if (pExpression instanceof TokenExpression)
      add(new JLabel(((TokenExpression) pExpression).getText()));
    else if (pExpression instanceof MutableTerminalExpression)
      addValue((MutableTerminalExpression) pExpression);
    else if (pExpression instanceof TerminalExpression)
      add(new JLabel(String.valueOf(((TerminalExpression) pExpression).getValue())));
  }

  /** Adds the list of a choice's available choices, then the chosen one's parts. */
  void addChoice(final ChoiceExpression pChoice) {
    Expression current = pChoice.getCurrentChoice();
    if (current == null)
      return;
    final List<Integer> indexes = new ArrayList<>();
    List<String> names = new ArrayList<>();
    for (int i = 0; i < pChoice.getNumElements(); i++) {
      if (pChoice.isChoiceAvailable(i)) {
        indexes.add(i);
        Expression element = pChoice.getElement(i);
        names.add(element instanceof TokenExpression ? ((TokenExpression) element).getText()
                  : element.getConstruct().getDescription());
      }
    }
    if (indexes.size() > 1 || current instanceof TokenExpression) {
      final JComboBox<String> box = new JComboBox<>(names.toArray(new String[0]));
      box.setSelectedIndex(Math.max(0, indexes.indexOf(pChoice.getChoiceIndex())));
      box.setEnabled(mEditable);
      box.addActionListener(e -> {
        int index = indexes.get(box.getSelectedIndex());
        if (index != pChoice.getChoiceIndex()) {
          pChoice.setChoiceIndex(index);
          edited();
        }
      });
      add(box);
    }
    if (current instanceof SequenceExpression && !((SequenceExpression) current).getElements().isEmpty()
        && ((SequenceExpression) current).getElements().get(0) instanceof TokenExpression
        && ((TokenExpression) ((SequenceExpression) current).getElements().get(0)).getText().equals(names.get(Math.max(0, indexes.indexOf(pChoice.getChoiceIndex()))))) {
      List<Expression> parts = ((SequenceExpression) current).getElements();
      for (int i = 1; i < parts.size(); i++)
        addParts(parts.get(i));
    }
    else if (!(current instanceof TokenExpression))
      addParts(current);
  }

  /** Adds the field of a value, and its placeholder and assistant buttons. */
  void addValue(final MutableTerminalExpression pValue) {
    final JTextField field = new JTextField(pValue.getText(), 10);
    field.setEditable(mEditable);
    field.addActionListener(e -> apply(field, pValue));
    field.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent pEvent) {
        apply(field, pValue);
      }
    });
    mFields.put(field, pValue);
    if (pValue.getPlaceholderName() != null)
      add(new JLabel("[" + pValue.getPlaceholderName() + "]"));
    add(field);
    if (mEditable && mAllowPlaceholders) {
      JButton placeholder = new JButton("P");
      placeholder.setToolTipText(ExpressionUtils.getExpressionResourceBundle().getString("placeholder"));
      placeholder.addActionListener(e -> namePlaceholder(pValue));
      add(placeholder);
    }
    Object assistant = pValue.getConstruct().getAttribute("assistantClass");
    if (mEditable && assistant != null) {
      JButton button = new JButton("...");
      button.addActionListener(e -> {
        try {
          ((ButtonAssistant) Class.forName(assistant.toString()).getDeclaredConstructor().newInstance()).editExpression(pValue);
          edited();
        }
        catch (ReflectiveOperationException exc) {
          throw new IllegalStateException(exc);
        }
      });
      add(button);
    }
  }

  /** Asks for a value's placeholder name (empty: not a placeholder). */
  void namePlaceholder(MutableTerminalExpression pValue) {
    Set<String> names = new LinkedHashSet<>();
    for (Object placeholder : mExternalPlaceholders) {
      String name = ((Placeholder) placeholder).getPlaceholderName();
      if (name != null)
        names.add(name);
    }
    String prompt = ExpressionUtils.getExpressionResourceBundle().getString("placeholderName")
      + (names.isEmpty() ? "" : " " + names);
    Object name = JOptionPane.showInputDialog(this, prompt, pValue.getPlaceholderName());
    if (name == null)
      return;
    pValue.setPlaceholderName(name.toString().trim().isEmpty() ? null : name.toString().trim());
    edited();
    rebuild();
  }

  /** Sets a value from its field; marks the field if the text is no value. */
  void apply(JTextField pField, MutableTerminalExpression pValue) {
    if (pField.getText().equals(pValue.getText()))
      return;
    try {
      pValue.setText(pField.getText());
      pField.setBackground(Color.white);
      pField.setToolTipText(null);
      edited();
    }
    catch (IllegalArgumentException exc) {
      pField.setBackground(new Color(0xffd0d0));
      pField.setToolTipText(exc.getMessage());
    }
  }
}
