package atg.ui.workflow.task;

import atg.process.ProcessException;
import atg.service.registry.RegistryException;
import atg.ui.common.DevApp;
import atg.ui.common.DevOptionPane;
import atg.ui.process.common.ProcessUtilities;
import atg.ui.process.expression.ProcessExpressionGrammar;
import atg.ui.process.model.ProcessNodeFactory;
import atg.ui.process.model.ProcessRootNode;
import atg.ui.process.model.ProcessScope;
import atg.ui.process.rmi.ProcessConsistencyViolationException;
import atg.ui.scenario.task.ScenarioTaskContext;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.workflow.common.WorkflowResources;
import atg.ui.workflow.model.WDLBuilder;
import atg.ui.workflow.model.WDLParser;
import atg.ui.workflow.model.WorkflowNodeFactory;
import atg.ui.workflow.model.WorkflowScope;
import atg.ui.workflow.rmi.WorkflowClient;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

import org.w3c.dom.Document;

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
  /** The name of the grammar's view template. */
  public static final String GRAMMAR_TEMPLATE = "atg.ui.scenario.expression.ScenarioExpressionGrammar";

  /** The task whose registry holds the workflows */
  private WorkflowTask mTask;

  /** The grammar, made on first use */
  private ProcessExpressionGrammar mGrammar;

  /** The node factory, made on first use */
  private WorkflowNodeFactory mNodeFactory;

  /**
   * Creates the context of a task's workflows.
   */
  public WorkflowTaskContext(WorkflowTask pTask)
  {
    super(pTask, true);
    mTask = pTask;
  }

  /**
   * Returns the workflow client of the task.
   */
  public WorkflowClient getWorkflowClient()
  {
    return mTask.getWorkflowClient();
  }

  public synchronized ProcessExpressionGrammar getGrammar()
  {
    if (mGrammar == null)
      mGrammar = new ProcessExpressionGrammar(GRAMMAR_TEMPLATE, getProjectModel(), getProcessClient());
    return mGrammar;
  }

  /** Returns the text of a key of the workflow resources. */
  public String getResourceString(String pKey)
  {
    return WorkflowResources.getString(pKey);
  }

  public synchronized ProcessNodeFactory getNodeFactory()
  {
    if (mNodeFactory == null)
      mNodeFactory = new WorkflowNodeFactory(this);
    return mNodeFactory;
  }

  /** Returns a new WorkflowScope. */
  public ProcessScope createScope()
  {
    return new WorkflowScope();
  }

  public SequenceableNode loadProcess(String pRegistryName, String pPath)
  {
    byte[] bytes = getProjectModel().getRegistryClient().getItem(pRegistryName, pPath);
    if (bytes == null)
      return null;
    try {
      Document document = ProcessUtilities.parseDocument(bytes);
      ProcessRootNode root = (ProcessRootNode)
        new WDLParser((WorkflowNodeFactory) getNodeFactory(), this).parseDocumentNode(document.getDocumentElement(), null);
      root.setProcessName(pPath);
      root.validate(createScope());
      return root;
    }
    catch (Exception exc) {
      DevOptionPane.showMessageDialog(DevApp.getMainFrame(), exc.toString(), pPath, JOptionPane.ERROR_MESSAGE);
      return null;
    }
  }

  public byte[] buildProcess(SequenceableNode pRoot)
  {
    return ProcessUtilities.buildDocument(new WDLBuilder(), pRoot);
  }

  /**
   * Saves the document of a workflow to the task's registry through the workflow client, with
   * the consistency check against the modification time the workflow had when it was read; the
   * workflow process manager loads the new version. A refused save is shown to the user.
   */
  public byte[] saveProcess(SequenceableNode pRoot, String pPath)
  {
    ProcessRootNode root = (ProcessRootNode) pRoot;
    byte[] pdl = buildProcess(root);
    try {
      getProcessClient().updateProcess(mTask.getRegistryName(), pPath, pdl, root.getOriginalModificationTime(), true);
      root.setOriginalModificationTime(root.getModificationTime());
      return pdl;
    }
    catch (ProcessConsistencyViolationException exc) {
      DevOptionPane.showMessageDialog(DevApp.getMainFrame(),
        MessageFormat.format(getResourceString("workflowChangedBy"), pPath, exc.getInterveningAuthor()),
        getResourceString("saveWorkflowTitle"), JOptionPane.ERROR_MESSAGE);
    }
    catch (RegistryException | ProcessException exc) {
      DevOptionPane.showMessageDialog(DevApp.getMainFrame(), exc.getMessage(), getResourceString("saveWorkflowTitle"),
                                      JOptionPane.ERROR_MESSAGE);
    }
    return null;
  }
}
