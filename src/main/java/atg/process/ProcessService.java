package atg.process;

import atg.process.configuration.ProcessManagerConfiguration;
import atg.process.definition.PDLParser;
import atg.repository.MutableRepository;

/**
 * The services of a process manager used by the process editor's agent and the process
 * utilities.
 */
public interface ProcessService
{
  /**
   * @return the process manager configuration
   */
  public ProcessManagerConfiguration getProcessManagerConfiguration();

  /**
   * @return true if the process manager is configured to be a process editor server
   */
  public boolean isProcessEditorServer();

  /**
   * @return true if the process manager is in edit-only mode
   */
  public boolean isEditOnlyMode();

  /**
   * @return the repository of the process subjects
   */
  public MutableRepository getSubjectRepository();

  /**
   * @return the item type of the process subjects
   */
  public String getSubjectType();

  /**
   * @return the absolute component name of the process manager
   */
  public String getAbsoluteName();

  /**
   * @return the parser of process definitions
   */
  public PDLParser getPDLParser();

  /**
   * Loads, reloads or removes a process after its definition changed.
   *
   * @param pProcessName the process name
   * @return true if the process was updated
   * @throws ProcessException if the update fails
   */
  public boolean updateProcess(String pProcessName) throws ProcessException;

  /**
   * Loads, reloads or removes a process template after its definition changed.
   *
   * @param pTemplateName the template name
   * @return true if the template was updated
   * @throws ProcessException if the update fails
   */
  public boolean updateTemplate(String pTemplateName) throws ProcessException;

  /**
   * @param pProcessName the process name
   * @return true if the process has individual process instances
   * @throws ProcessException if the query fails
   */
  public boolean processHasIndividualInstances(String pProcessName) throws ProcessException;
}
