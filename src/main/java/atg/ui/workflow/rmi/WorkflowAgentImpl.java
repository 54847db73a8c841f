package atg.ui.workflow.rmi;

import atg.security.AccessControlList;
import atg.security.AccessRight;
import atg.security.Persona;
import atg.ui.process.rmi.ProcessAgentImpl;
import atg.ui.security.acl.ClientACLEditable;
import atg.workflow.TaskAccessRights;
import atg.workflow.WorkflowAccessRights;
import atg.workflow.process.WorkflowDefinitionRegistry;

import java.rmi.RemoteException;

/**
 * Remote agent that allows the workflow editor to work remotely with a workflow process
 * manager. ACL texts are read by the workflow definition registry, so personae the server does
 * not know and rights the element does not have are dropped.
 */
public class WorkflowAgentImpl extends ProcessAgentImpl implements WorkflowAgent
{
  /** The registry that reads the ACLs of the workflow definitions */
  private WorkflowDefinitionRegistry mDefinitionRegistry;

  /**
   * Creates the agent.
   */
  public WorkflowAgentImpl() throws RemoteException {
  }

  /**
   * Sets the registry that reads the ACLs of the workflow definitions.
   */
  public void setDefinitionRegistry(WorkflowDefinitionRegistry pDefinitionRegistry) {
    mDefinitionRegistry = pDefinitionRegistry;
  }

  /**
   * Returns the registry that reads the ACLs of the workflow definitions.
   */
  public WorkflowDefinitionRegistry getDefinitionRegistry() {
    return mDefinitionRegistry;
  }

  public ClientACLEditable convertStringToTaskACLState(String pACL) {
    return toState(getDefinitionRegistry().parseTaskAccessControlList(pACL), TaskAccessRights.ACCESS_RIGHTS);
  }

  public String convertTaskACLStateToString(ClientACLEditable pACLState) {
    return toString(getDefinitionRegistry().parseTaskAccessControlList(toText(pACLState)));
  }

  public ClientACLEditable convertStringToWorkflowACLState(String pACL) {
    return toState(getDefinitionRegistry().parseWorkflowAccessControlList(pACL), WorkflowAccessRights.ACCESS_RIGHTS);
  }

  public String convertWorkflowACLStateToString(ClientACLEditable pACLState) {
    return toString(getDefinitionRegistry().parseWorkflowAccessControlList(toText(pACLState)));
  }

  /** The editable form of an ACL (null for none) over the given rights. */
  static ClientACLEditable toState(AccessControlList pACL, AccessRight[] pRights) {
    String[] names = new String[pRights.length];
    for (int i = 0; i < names.length; i++)
      names[i] = pRights[i].getName();
    ClientACLEditable state = new ClientACLEditable(names);
    Persona[] personae = (pACL == null) ? new Persona[0] : pACL.getPersonae();
    for (int i = 0; i < personae.length; i++) {
      state.addPersona(personae[i].getName());
      for (int j = 0; j < pRights.length; j++)
        state.setGranted(personae[i].getName(), names[j], pACL.hasAccess(personae[i], pRights[j]));
    }
    return state;
  }

  /** The text form of an editable ACL; null if it lists no persona. */
  static String toText(ClientACLEditable pState) {
    String[] personae = pState.getPersonaNames();
    if (personae.length == 0)
      return null;
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < personae.length; i++) {
      if (i > 0)
        text.append(';');
      text.append(personae[i]).append(':').append(String.join(",", pState.getGrantedRightNames(personae[i])));
    }
    return text.toString();
  }

  /** The text of an ACL read by the registry; null for none. */
  static String toString(AccessControlList pACL) {
    return (pACL == null) ? null : pACL.toString();
  }
}
