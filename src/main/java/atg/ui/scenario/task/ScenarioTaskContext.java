package atg.ui.scenario.task;

import atg.process.ProcessException;
import atg.service.registry.Descriptor;
import atg.service.registry.RegistryException;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DevApp;
import atg.ui.common.model.ProjectModel;
import atg.ui.process.common.ProcessUtilities;
import atg.ui.process.expression.ProcessExpressionGrammar;
import atg.ui.process.model.ProcessNodeFactory;
import atg.ui.process.model.ProcessRootNode;
import atg.ui.process.model.ProcessScope;
import atg.ui.process.rmi.ProcessClient;
import atg.ui.process.rmi.ProcessConsistencyViolationException;
import atg.ui.process.task.ProcessTask;
import atg.ui.process.task.ProcessTaskContext;
import atg.ui.scenario.common.ScenarioResources;
import atg.ui.scenario.expression.ScenarioExpressionGrammar;
import atg.ui.scenario.model.SDLBuilder;
import atg.ui.scenario.model.SDLParser;
import atg.ui.scenario.model.ScenarioNodeFactory;
import atg.ui.scenario.model.ScenarioScope;
import atg.ui.seqeditor.model.SequenceableNode;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

import org.w3c.dom.Document;

/**
 * The context of the scenario models a scenario task (of scenarios or of templates) edits:
 * the scenario grammar, ScenarioNodeFactory nodes validated in ScenarioScopes, documents read
 * with an SDLParser and written with an SDLBuilder into the task's registry, and the datasets
 * of the server for the dataset choices.
 */
public class ScenarioTaskContext
  implements ProcessTaskContext
{
  /** The name of the grammar's view template. */
  public static final String GRAMMAR_TEMPLATE = "atg.ui.scenario.expression.ScenarioExpressionGrammar";

  /** The registry of the datasets. */
  public static final String DATASET_REGISTRY = "/atg/registry/data/Datasets";

  /** The task whose registry holds the scenarios. */
  private ProcessTask mTask;

  /** True if saves are scenario updates, false if template updates. */
  private boolean mUpdateProcessManager;

  /** The grammar, made on first use. */
  private ScenarioExpressionGrammar mGrammar;

  /** The node factory, made on first use. */
  private ScenarioNodeFactory mNodeFactory;

  /**
   * Creates the context of a task's scenarios.
   * @param pTask the task
   * @param pUpdateProcessManager true if saved documents are scenarios, false if templates
   */
  public ScenarioTaskContext(ProcessTask pTask, boolean pUpdateProcessManager)
  {
    mTask = pTask;
    mUpdateProcessManager = pUpdateProcessManager;
  }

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
      mGrammar = new ScenarioExpressionGrammar(GRAMMAR_TEMPLATE, getProjectModel(), getProcessClient());
    return mGrammar;
  }

  /** Returns the text of a key of the scenario resources. */
  public String getResourceString(String pKey)
  {
    return ScenarioResources.getString(pKey);
  }

  public synchronized ProcessNodeFactory getNodeFactory()
  {
    if (mNodeFactory == null)
      mNodeFactory = new ScenarioNodeFactory(this);
    return mNodeFactory;
  }

  /** Returns a new ScenarioScope. */
  public ProcessScope createScope()
  {
    return new ScenarioScope();
  }

  public SequenceableNode loadProcess(String pRegistryName, String pPath)
  {
    byte[] bytes = getProjectModel().getRegistryClient().getItem(pRegistryName, pPath);
    if (bytes == null)
      return null;
    try {
      Document document = ProcessUtilities.parseDocument(bytes);
      ProcessRootNode root =
        (ProcessRootNode) new SDLParser(getNodeFactory(), this).parseDocumentNode(document.getDocumentElement(), null);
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
    return ProcessUtilities.buildDocument(new SDLBuilder(), pRoot);
  }

  /**
   * Saves the document of a scenario to the task's registry through the process client, with
   * the consistency check against the modification time the scenario had when it was read; the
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
        MessageFormat.format(getResourceString("scenarioChangedBy"), pPath, exc.getInterveningAuthor()),
        getResourceString("saveScenarioTitle"), JOptionPane.ERROR_MESSAGE);
    }
    catch (RegistryException | ProcessException exc) {
      DevOptionPane.showMessageDialog(DevApp.getMainFrame(), exc.getMessage(), getResourceString("saveScenarioTitle"),
                                      JOptionPane.ERROR_MESSAGE);
    }
    return null;
  }

  public void setItemDirty(String pPath)
  {
    mTask.setItemDirty(pPath);
  }

  /**
   * Returns the type (name extension, without the dot) of the task's documents: the scenario
   * manager's scenario or template file extension.
   */
  public String getItemType()
  {
    try {
      Object extension = getProjectModel().getComponentClient().getLiveState("/atg/scenario/ScenarioManager")
        .getProperty(mUpdateProcessManager ? "processFileExtension" : "templateFileExtension").getValue(null);
      return extension.toString().substring(1);
    }
    catch (Exception exc) {
      return null;
    }
  }

  /** Returns the datasets of the server. */
  public Descriptor[] getDatasets()
  {
    return getProjectModel().getRegistryClient().getDescriptors(DATASET_REGISTRY);
  }

  /** Returns the dataset of an id, or null. */
  public Descriptor getDataset(String pName)
  {
    Descriptor[] datasets = getDatasets();
    for (int i = 0; i < datasets.length; i++) {
      if (datasets[i].getID().equals(pName))
        return datasets[i];
    }
    return null;
  }
}
