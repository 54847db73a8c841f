package atg.ui.process.task;

import atg.ui.common.model.ProjectModel;
import atg.ui.process.expression.ProcessExpressionGrammar;
import atg.ui.process.model.ProcessNodeFactory;
import atg.ui.process.model.ProcessScope;
import atg.ui.process.rmi.ProcessClient;
import atg.ui.seqeditor.model.SequenceableNode;

/**
 * What the editor model of a process (its nodes and their expression contexts) asks of the
 * task that edits the process: the grammar, the node factory, the scope a segment is validated
 * in, and the reading and saving of process documents.
 */
public interface ProcessTaskContext
{
  /** Returns the project model of the task. */
  public ProjectModel getProjectModel();

  /** Returns the client of the process manager whose process is edited. */
  public ProcessClient getProcessClient();

  /** Returns the name of the repository expressions use when they name none. */
  public String getDefaultRepository();

  /** Returns the expression grammar of the processes. */
  public ProcessExpressionGrammar getGrammar();

  /** Returns the text of a resource key. */
  public String getResourceString(String pKey);

  /** Returns the factory of the model's nodes. */
  public ProcessNodeFactory getNodeFactory();

  /** Returns a new scope to validate a segment in. */
  public ProcessScope createScope();

  /**
   * Reads the process document at a path of a registry into a validated model; null if there
   * is none.
   */
  public SequenceableNode loadProcess(String pRegistryName, String pPath);

  /**
   * Saves a process model at a path of the task's registry and has the process manager load
   * it; returns the document saved, or null if it was not saved (the user was told why).
   */
  public byte[] saveProcess(SequenceableNode pRoot, String pPath);

  /** Returns the document of a process model, with its modification time set to now. */
  public byte[] buildProcess(SequenceableNode pRoot);

  /** Tells the task the process at a path changed, so its views show it anew. */
  public void setItemDirty(String pPath);
}
