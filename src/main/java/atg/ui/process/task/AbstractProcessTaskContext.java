package atg.ui.process.task;

import atg.process.ProcessException;
import atg.service.registry.RegistryException;
import atg.ui.common.DevApp;
import atg.ui.common.DevOptionPane;
import atg.ui.common.model.ProjectModel;
import atg.ui.process.common.ProcessUtilities;
import atg.ui.process.expression.ProcessExpressionGrammar;
import atg.ui.process.model.PDLBuilder;
import atg.ui.process.model.PDLParser;
import atg.ui.process.model.ProcessNodeFactory;
import atg.ui.process.model.ProcessRootNode;
import atg.ui.process.rmi.ProcessClient;
import atg.ui.process.rmi.ProcessConsistencyViolationException;
import atg.ui.seqeditor.model.SequenceableNode;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

import org.w3c.dom.Document;

/**
 * The part of a task's process context the scenario and workflow tasks share: the grammar and
 * node factory made on first use, documents read with the subclass's parser and validated in
 * its scope, and written with its builder into the task's registry through the process client.
 * A subclass makes the grammar, node factory, parser and builder, and names its resources.
 */
public abstract class AbstractProcessTaskContext
  implements ProcessTaskContext
{
  /** The name of the grammar's view template. */
  public static final String GRAMMAR_TEMPLATE = "atg.ui.scenario.expression.ScenarioExpressionGrammar";

  /** The task whose registry holds the processes. */
  private ProcessTask mTask;

  /** True if saves are process updates, false if template updates. */
  private boolean mUpdateProcessManager;

  /** The resource key of the message of a save refused for another author's change. */
  private String mChangedByKey;

  /** The resource key of the title of a refused save's message. */
  private String mSaveTitleKey;

  /** The grammar, made on first use. */
  private ProcessExpressionGrammar mGrammar;

  /** The node factory, made on first use. */
  private ProcessNodeFactory mNodeFactory;

  /**
   * Creates the context of a task's processes.
   * @param pTask the task
   * @param pUpdateProcessManager true if saved documents are processes, false if templates
   * @param pChangedByKey the resource key of the message of a save refused for another author's change
   * @param pSaveTitleKey the resource key of the title of a refused save's message
   */
  protected AbstractProcessTaskContext(ProcessTask pTask, boolean pUpdateProcessManager, String pChangedByKey,
                                       String pSaveTitleKey)
  {
    mTask = pTask;
    mUpdateProcessManager = pUpdateProcessManager;
    mChangedByKey = pChangedByKey;
    mSaveTitleKey = pSaveTitleKey;
  }

  /** Returns the task whose registry holds the processes. */
  protected ProcessTask getTask()
  {
    return mTask;
  }

  /** Returns true if saves are process updates, false if template updates. */
  protected boolean isUpdateProcessManager()
  {
    return mUpdateProcessManager;
  }

  /** Returns a new grammar of the processes. */
  protected abstract ProcessExpressionGrammar createGrammar();

  /** Returns a new factory of the model's nodes. */
  protected abstract ProcessNodeFactory createNodeFactory();

  /** Returns a new parser of the task's documents. */
  protected abstract PDLParser createParser();

  /** Returns a new builder of the task's documents. */
  protected abstract PDLBuilder createBuilder();

  public ProjectModel getProjectModel()
  {
    return mTask.getProjectModel();
  }

  public ProcessClient getProcessClient()
  {
    return mTask.getProcessClient();
  }

  /** Returns the name of the subject (profile) repository. */
  public String getDefaultRepository()
  {
    return getProcessClient().getSubjectRepositoryName();
  }

  public synchronized ProcessExpressionGrammar getGrammar()
  {
    if (mGrammar == null)
      mGrammar = createGrammar();
    return mGrammar;
  }

  public synchronized ProcessNodeFactory getNodeFactory()
  {
    if (mNodeFactory == null)
      mNodeFactory = createNodeFactory();
    return mNodeFactory;
  }

  public SequenceableNode loadProcess(String pRegistryName, String pPath)
  {
    byte[] bytes = getProjectModel().getRegistryClient().getItem(pRegistryName, pPath);
    if (bytes == null)
      return null;
    try {
      Document document = ProcessUtilities.parseDocument(bytes);
      ProcessRootNode root = (ProcessRootNode) createParser().parseDocumentNode(document.getDocumentElement(), null);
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
    return ProcessUtilities.buildDocument(createBuilder(), pRoot);
  }

  /**
   * Saves the document of a process to the task's registry through the process client, with
   * the consistency check against the modification time the process had when it was read; the
   * new modification time becomes the one the next save is checked against. A refused save is
   * shown to the user.
   */
  public byte[] saveProcess(SequenceableNode pRoot, String pPath)
  {
    ProcessRootNode root = (ProcessRootNode) pRoot;
    byte[] pdl = buildProcess(root);
    try {
      getProcessClient().updateProcess(mTask.getRegistryName(), pPath, pdl, root.getOriginalModificationTime(),
                                       mUpdateProcessManager);
      root.setOriginalModificationTime(root.getModificationTime());
      return pdl;
    }
    catch (ProcessConsistencyViolationException exc) {
      DevOptionPane.showMessageDialog(DevApp.getMainFrame(),
        MessageFormat.format(getResourceString(mChangedByKey), pPath, exc.getInterveningAuthor()),
        getResourceString(mSaveTitleKey), JOptionPane.ERROR_MESSAGE);
    }
    catch (RegistryException | ProcessException exc) {
      DevOptionPane.showMessageDialog(DevApp.getMainFrame(), exc.getMessage(), getResourceString(mSaveTitleKey),
                                      JOptionPane.ERROR_MESSAGE);
    }
    return null;
  }

  public void setItemDirty(String pPath)
  {
    mTask.setItemDirty(pPath);
  }
}
