package atg.ui.workflow.task;

import atg.ui.process.expression.ProcessExpressionGrammar;
import atg.ui.process.model.PDLBuilder;
import atg.ui.process.model.PDLParser;
import atg.ui.process.model.ProcessNodeFactory;
import atg.ui.process.model.ProcessScope;
import atg.ui.scenario.task.ScenarioTaskContext;
import atg.ui.workflow.common.WorkflowResources;
import atg.ui.workflow.model.WDLBuilder;
import atg.ui.workflow.model.WDLParser;
import atg.ui.workflow.model.WorkflowNodeFactory;
import atg.ui.workflow.model.WorkflowScope;
import atg.ui.workflow.rmi.WorkflowClient;

/**
 * The context of the workflow models a workflow task edits: the process grammar of the
 * workflow process manager (the expression grammar template and the extensions its
 * configuration names, among them the workflow constructs), WorkflowNodeFactory nodes
 * validated in WorkflowScopes, documents read with a WDLParser and written with a WDLBuilder
 * into the task's registry through the workflow client. It is a scenario task context, as the
 * scenario grammar's expressions (e.g. the dataset choices) take.
 */
public class WorkflowTaskContext
  extends ScenarioTaskContext
{
  /**
   * Creates the context of a task's workflows.
   */
  public WorkflowTaskContext(WorkflowTask pTask)
  {
    super(pTask, true, "workflowChangedBy", "saveWorkflowTitle");
  }

  /**
   * Returns the workflow client of the task.
   */
  public WorkflowClient getWorkflowClient()
  {
    return ((WorkflowTask) getTask()).getWorkflowClient();
  }

  protected ProcessExpressionGrammar createGrammar()
  {
    return new ProcessExpressionGrammar(GRAMMAR_TEMPLATE, getProjectModel(), getProcessClient());
  }

  protected ProcessNodeFactory createNodeFactory()
  {
    return new WorkflowNodeFactory(this);
  }

  protected PDLParser createParser()
  {
    return new WDLParser((WorkflowNodeFactory) getNodeFactory(), this);
  }

  protected PDLBuilder createBuilder()
  {
    return new WDLBuilder();
  }

  /** Returns the text of a key of the workflow resources. */
  public String getResourceString(String pKey)
  {
    return WorkflowResources.getString(pKey);
  }

  /** Returns a new WorkflowScope. */
  public ProcessScope createScope()
  {
    return new WorkflowScope();
  }
}
