package atg.process.action;

import atg.core.util.ResourceUtils;
import atg.process.ProcessException;
import atg.process.ProcessExecutionContext;
import atg.reporting.dataset.Recorder;
import atg.reporting.dataset.RecorderManager;
import atg.service.dynamo.LangLicense;

import java.util.Map;
import java.util.ResourceBundle;

/**
 * A base class that extracts a recorder from a parameter expression.
 */
public abstract class RecordAction extends ActionImpl {
  //-------------------------------------
  // class version string
  //-------------------------------------

  public static String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/process/action/RecordAction.java#3 $$Change: 1174377 $";

  //-------------------------------------
  //
  // Metadata Message Strings
  //
  //-------------------------------------
  static final String MY_RESOURCE_NAME = "atg.process.ProcessResources";
  private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME,
      LangLicense.getLicensedDefault());


  //-------------------------------------
  //
  // public constants
  //
  //-------------------------------------

  /** parameter name for recorder parameter. */
  public static final String PARAM_DATASET = "dataset";


  //-------------------------------------
  //
  // Private instance fields
  //
  //-------------------------------------
  RecorderManager mRecorderManager;
  
  /**
   * Null until configure has run successfully.
   */
  protected RecorderManager getRecorderManager() {
    return mRecorderManager;
  }
  
  /**
   * @param pContext The context in which to find the recorder
   * @return A Recorder obtained from the RecorderManager using the evaluated dataset expression (a
   *         string recorder name) as the parameter to getRecorder
   * @throws ProcessException If the recorder cannot be found
   */
  public Recorder getRecorder(ProcessExecutionContext pContext) throws ProcessException {
    // The dataset name is evaluated on every execution, so different contexts can reach different
    // recorders. The lookup needs the manager set by configure.
    String datasetPath = (String) getParameterValue(PARAM_DATASET, pContext);
    Recorder recorder = mRecorderManager.getRecorder(datasetPath);
    // An unknown name fails the action with that name in the message, so callers never receive a
    // null recorder.
    if (recorder == null) {
      Object messageArgs[] = new Object[] { datasetPath };
          throw new ProcessException(
              ResourceUtils.getMsgResource("recordActionRecorderNotFound", MY_RESOURCE_NAME,
                  sResourceBundle, messageArgs));
    }
    return recorder;
  }

  /**
   * Configure the action. The configuration must be a <code>RecordActionConfiguration</code>. This
   * configuration class provides the action with the RecorderManager needed to find the recorder
   * named in the action's dataset parameter.
   */
  public void configure(Object pConfiguration) throws ProcessException {
    // Any configuration of another type throws ClassCastException here. A null manager is rejected
    // at configuration time rather than at the first getRecorder call.
    RecordActionConfiguration config = (RecordActionConfiguration) pConfiguration;
    mRecorderManager = config.getRecorderManager();
    if (mRecorderManager == null) {
      Object messageArgs[] = new Object[] { getActionName() };
      throw new ProcessException(
          ResourceUtils.getMsgResource("recordActionNoRecorderManager", MY_RESOURCE_NAME,
              sResourceBundle, messageArgs));
    }
  }

  /**
   * Initialize the action. It needs a parameter (either constant, variable, or expression) that is
   * the name of a Recorder.
   */
  public void initialize(Map pParameters) throws ProcessException {
    // Only the dataset name is stored here. Subclasses add their own parameters after calling
    // this.
    storeRequiredParameter(pParameters, PARAM_DATASET, String.class);
  }
}
