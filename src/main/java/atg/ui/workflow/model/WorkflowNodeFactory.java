package atg.ui.workflow.model;

import atg.ui.expreditor.Construct;
import atg.ui.expreditor.dom.DocumentBuilder;
import atg.ui.process.common.ProcessUtilities;
import atg.ui.process.expression.ProcessExpressionContext;
import atg.ui.process.model.ProcessExpressionNode;
import atg.ui.process.model.ProcessNodeFactory;
import atg.ui.process.task.ProcessTaskContext;
import atg.ui.scenario.model.ScenarioExpressionNode;
import atg.ui.seqeditor.model.TraversalInfo;
import atg.workflow.process.WorkflowDefinitionConstants;

import java.util.Collection;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Creates the nodes of workflow models: besides the process nodes, tasks, their attributes,
 * outcomes and workflow starts, whose expressions are of the workflow grammar's constructs
 * (task-attributes-element, outcome-element, workflow-start-element). An action that
 * declares an asset adds the asset's name to the WorkflowScope it is validated in.
 */
public class WorkflowNodeFactory
  extends ProcessNodeFactory
{
  /**
   * Creates the factory of a task context.
   */
  public WorkflowNodeFactory(ProcessTaskContext pTask)
  {
    super(pTask);
  }

  /**
   * Creates a task, without children.
   */
  public TaskNode createTaskNode()
  {
    return new TaskNode();
  }

  /**
   * Creates the attributes of a task.
   */
  public TaskAttributesNode createTaskAttributesNode()
  {
    return new TaskAttributesNode(getTask(), getTask().getGrammar().getConstruct("task-attributes-element"));
  }

  /**
   * Creates an outcome.
   */
  public OutcomeNode createOutcomeNode()
  {
    return new OutcomeNode(getTask(), getTask().getGrammar().getConstruct("outcome-element"));
  }

  /**
   * Creates the start of a workflow.
   */
  public WorkflowStartNode createWorkflowStartNode()
  {
    return new WorkflowStartNode(getTask(), getTask().getGrammar().getConstruct("workflow-start-element"));
  }

  /**
   * Creates an expression node of the kind the scenario grammar's expressions take, with a
   * process expression context, that, validated, adds the asset its element (as read, or as
   * its expression writes it) declares (if it declares one) to the workflow scope.
   */
  protected ProcessExpressionNode createProcessExpressionNode(ProcessTaskContext pTask, String pElementType,
                                                              Construct pConstruct)
  {
    return new ScenarioExpressionNode(pTask, pElementType, pConstruct) {
      protected ProcessExpressionContext createExpressionContext()
      {
        return new ProcessExpressionContext(this);
      }

      protected Collection doValidate(TraversalInfo pTraversalInfo)
      {
        Collection exceptions = super.doValidate(pTraversalInfo);
        Element element = getExpression().getUnparsedElement();
        if (element == null) {
          try {
            element = ProcessUtilities.parseDocument(("<action id=\"" + getId() + "\"/>").getBytes()).getDocumentElement();
          }
          catch (Exception exc) {
            throw new IllegalStateException(exc);
          }
          DocumentBuilder.buildElements(getExpression(), element);
        }
        String asset = getDeclaredAssetName(element);
        if (asset != null && pTraversalInfo instanceof WorkflowScope)
          ((WorkflowScope) pTraversalInfo).getAssetScope().addAssetName(asset);
        return exceptions;
      }
    };
  }

  /**
   * Returns the value of a workflow attribute of an element (from its attributes child), or
   * null.
   */
  public static String getWorkflowAttribute(Element pElement, String pName)
  {
    for (Node list = pElement.getFirstChild(); list != null; list = list.getNextSibling()) {
      if (!(list instanceof Element) || !((Element) list).getTagName().equals("attributes"))
        continue;
      for (Node attribute = list.getFirstChild(); attribute != null; attribute = attribute.getNextSibling()) {
        if (attribute instanceof Element && pName.equals(((Element) attribute).getAttribute("name")))
          return attribute.getTextContent().trim();
      }
    }
    return null;
  }

  /**
   * Returns the name of the asset an element declares (its name attribute, else its id), or
   * null if it declares none.
   */
  static String getDeclaredAssetName(Element pElement)
  {
    if (pElement == null || !WorkflowDefinitionConstants.DECLARE_ASSET_TYPE.equals(
          getWorkflowAttribute(pElement, WorkflowDefinitionConstants.ELEMENT_TYPE_ATTR)))
      return null;
    String name = getWorkflowAttribute(pElement, WorkflowDefinitionConstants.NAME_ATTR);
    return (name != null) ? name : pElement.getAttribute("id");
  }
}
