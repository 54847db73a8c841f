package atg.ui.workflow.model;

import atg.ui.process.model.PDLParser;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.workflow.process.WorkflowDefinitionConstants;

import org.w3c.dom.Element;

/**
 * Parses a workflow definition into a workflow model: an event typed startWorkflow becomes a
 * WorkflowStartNode, one typed outcome an OutcomeNode, a fork typed task a TaskNode whose
 * attributes element becomes its TaskAttributesNode; the rest as processes are parsed.
 */
public class WDLParser
  extends PDLParser
{
  /**
   * Creates a parser using a workflow node factory.
   */
  public WDLParser(WorkflowNodeFactory pFactory, Object pProgressBarOwner)
  {
    super(pFactory, pProgressBarOwner);
  }

  /** The workflow element type of an element, or null. */
  static String getElementType(Element pElement)
  {
    return WorkflowNodeFactory.getWorkflowAttribute(pElement, WorkflowDefinitionConstants.ELEMENT_TYPE_ATTR);
  }

  /**
   * Parses a workflow start or an outcome, or else an event.
   */
  protected SequenceableNode parseEventElement(Element pElement, SequenceableNode pParent)
  {
    String type = getElementType(pElement);
    WorkflowNodeFactory factory = (WorkflowNodeFactory) getNodeFactory();
    if (WorkflowDefinitionConstants.START_WORKFLOW_TYPE.equals(type))
      return factory.createWorkflowStartNode();
    if (WorkflowDefinitionConstants.OUTCOME_TYPE.equals(type)) {
      OutcomeNode outcome = factory.createOutcomeNode();
      outcome.setRecurring(pElement.getAttribute("recurring").equals("true"));
      return outcome;
    }
    return super.parseEventElement(pElement, pParent);
  }

  /**
   * Parses a task, or else a fork.
   */
  protected SequenceableNode parseForkElement(Element pElement, SequenceableNode pParent)
  {
    if (WorkflowDefinitionConstants.TASK_TYPE.equals(getElementType(pElement)))
      return ((WorkflowNodeFactory) getNodeFactory()).createTaskNode();
    return super.parseForkElement(pElement, pParent);
  }

  /**
   * Parses the attributes of a task; other attributes elements are read by their element's
   * node.
   */
  protected SequenceableNode parseAttributesElement(Element pElement, SequenceableNode pParent)
  {
    if (pParent instanceof TaskNode)
      return ((WorkflowNodeFactory) getNodeFactory()).createTaskAttributesNode();
    return super.parseAttributesElement(pElement, pParent);
  }
}
