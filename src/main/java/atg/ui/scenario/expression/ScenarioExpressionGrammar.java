/*
 * Builds the expression grammar for scenarios, extending the process grammar with a
 * scenario-specific extension and with event choices drawn from messaging configuration. When the
 * scenario client uses the event registry, the event constructs come from the superclass.
 * Otherwise each visible, non-expert message type adds an event construct to the event-element
 * choice rule and, if one is defined, a condition construct to the condition-element rule.
 */
package atg.ui.scenario.expression;

import atg.dms.registry.MessageType;
import atg.ui.common.model.ProjectModel;
import atg.ui.expreditor.ChoiceRule;
import atg.ui.expreditor.Construct;
import atg.ui.process.expression.ProcessExpressionGrammar;
import atg.ui.process.expression.ProcessExpressionGrammarExtension;
import atg.ui.process.rmi.ProcessClient;
import atg.ui.scenario.rmi.ScenarioClient;

import java.util.Vector;

/**
 * Grammar for Scenario Expressions 
 */
public class ScenarioExpressionGrammar extends ProcessExpressionGrammar
{
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/expression/ScenarioExpressionGrammar.java#3 $$Change: 1174377 $";

  public ScenarioExpressionGrammar (String pGrammarTemplateName, 
                                    ProjectModel pProjectModel,
                                    ProcessClient pProcessClient)
  {
    super(pGrammarTemplateName, pProjectModel, pProcessClient);
  }

  /** The scenario editor's extension templates are built by a DefaultGrammarExtension. */
  protected ProcessExpressionGrammarExtension createExtension(String pGrammarTemplateName) {
    return new DefaultGrammarExtension(pGrammarTemplateName);
  }

  protected void initializeEventConstructs() {
    // The same setting switches ScenarioExpressionContext.getEventBeanInfo, so grammar choices and
    // bean info come from the same source.
    if (((ScenarioClient) getProcessClient()).isUseEventRegistry()) {
      super.initializeEventConstructs();
    } else {
      MessageType[] msgTypeArray = getProjectModel().getMessagingClient().getMessageTypes();
      if (msgTypeArray != null) {
        // Loop through message types and add constructs to the choice rules.
        ChoiceRule eventChoiceRule = (ChoiceRule) getConstruct("event-element");
        ChoiceRule conditionElementChoiceRule = (ChoiceRule) getConstruct("condition-element");
        // Use temporary vector to build choice rule.
        Vector v = new Vector();

        for (int i = 0; i < msgTypeArray.length; i++) {
          MessageType mt = msgTypeArray[i];

          // Hidden and expert message types never appear as event or condition choices.
          if (!mt.isHidden() && !mt.isExpert()) {
            // Look up eventMessage construct, creating a default one if missing
            String constructName = "event-message-".concat(mt.getJMSType());
            Construct eventMessageConstruct = getConstruct(constructName);

            if (eventMessageConstruct == null) {
              eventMessageConstruct = createDefaultEventConstruct(mt.getJMSType(), 
                                                                  mt.getDisplayName(),
                                                                  mt.getMessageContext());
            }
            v.addElement(eventMessageConstruct);

            // Add eventCondition construct if one is defined
            constructName = "condition-message-".concat(mt.getJMSType());
            Construct conditionMessageConstruct = getConstruct(constructName);

            if (conditionMessageConstruct != null) {
              conditionElementChoiceRule.addConstruct(conditionMessageConstruct, false);
            }
          }
        }
        // Event constructs are gathered first and added in one sorted batch, while condition
        // constructs were added one at a time in message-type order.
        addSortedChoices(eventChoiceRule, v);
      }
    }
  }
}
