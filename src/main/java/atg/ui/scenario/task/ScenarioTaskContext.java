package atg.ui.scenario.task;

import atg.service.registry.Descriptor;
import atg.ui.process.expression.ProcessExpressionGrammar;
import atg.ui.process.model.PDLBuilder;
import atg.ui.process.model.PDLParser;
import atg.ui.process.model.ProcessNodeFactory;
import atg.ui.process.model.ProcessScope;
import atg.ui.process.task.AbstractProcessTaskContext;
import atg.ui.process.task.ProcessTask;
import atg.ui.scenario.common.ScenarioResources;
import atg.ui.scenario.expression.ScenarioExpressionGrammar;
import atg.ui.scenario.model.SDLBuilder;
import atg.ui.scenario.model.SDLParser;
import atg.ui.scenario.model.ScenarioNodeFactory;
import atg.ui.scenario.model.ScenarioScope;

/**
 * The context of the scenario models a scenario task (of scenarios or of templates) edits:
 * the scenario grammar, ScenarioNodeFactory nodes validated in ScenarioScopes, documents read
 * with an SDLParser and written with an SDLBuilder into the task's registry, and the datasets
 * of the server for the dataset choices.
 */
public class ScenarioTaskContext
  extends AbstractProcessTaskContext
{
  /** The registry of the datasets. */
  public static final String DATASET_REGISTRY = "/atg/registry/data/Datasets";

  /**
   * Creates the context of a task's scenarios.
   * @param pTask the task
   * @param pUpdateProcessManager true if saved documents are scenarios, false if templates
   */
  public ScenarioTaskContext(ProcessTask pTask, boolean pUpdateProcessManager)
  {
    super(pTask, pUpdateProcessManager, "scenarioChangedBy", "saveScenarioTitle");
  }

  /**
   * Creates the context of a task's documents, with the resource keys of a refused save's
   * message and title.
   */
  protected ScenarioTaskContext(ProcessTask pTask, boolean pUpdateProcessManager, String pChangedByKey,
                                String pSaveTitleKey)
  {
    super(pTask, pUpdateProcessManager, pChangedByKey, pSaveTitleKey);
  }

  protected ProcessExpressionGrammar createGrammar()
  {
    return new ScenarioExpressionGrammar(GRAMMAR_TEMPLATE, getProjectModel(), getProcessClient());
  }

  protected ProcessNodeFactory createNodeFactory()
  {
    return new ScenarioNodeFactory(this);
  }

  protected PDLParser createParser()
  {
    return new SDLParser(getNodeFactory(), this);
  }

  protected PDLBuilder createBuilder()
  {
    return new SDLBuilder();
  }

  /** Returns the text of a key of the scenario resources. */
  public String getResourceString(String pKey)
  {
    return ScenarioResources.getString(pKey);
  }

  /** Returns a new ScenarioScope. */
  public ProcessScope createScope()
  {
    return new ScenarioScope();
  }

  /**
   * Returns the type (name extension, without the dot) of the task's documents: the scenario
   * manager's scenario or template file extension.
   */
  public String getItemType()
  {
    try {
      Object extension = getProjectModel().getComponentClient().getLiveState("/atg/scenario/ScenarioManager")
        .getProperty(isUpdateProcessManager() ? "processFileExtension" : "templateFileExtension").getValue(null);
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
