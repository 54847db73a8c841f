/*
 * Supplies scenario expressions with event and subject bean info. Event info comes either from the
 * event registry or from the messaging client's message types, depending on the scenario client's
 * setting, and the subject comes from the scenario scope's profile type.
 */
package atg.ui.scenario.expression;

import atg.beans.DynamicBeanInfo;
import atg.dms.registry.MessageType;
import atg.ui.process.expression.ProcessExpressionContext;
import atg.ui.scenario.common.ScenarioConstants;
import atg.ui.scenario.model.ScenarioExpressionNode;
import atg.ui.scenario.rmi.ScenarioClient;

import java.beans.IntrospectionException;

/**
 * Context in which a ScenarioExpression can be viewed and edited
 */
public class ScenarioExpressionContext extends ProcessExpressionContext implements ScenarioConstants
{
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/expression/ScenarioExpressionContext.java#3 $$Change: 1174377 $";

  public ScenarioExpressionContext (ScenarioExpressionNode pNode)
  {
    super(pNode);
    // Points label lookups at the scenario expression resource bundle.
    super.setResourceBundleName("atg.ui.scenario.expression.ScenarioExpressionResources");
  }
  
  public DynamicBeanInfo getEventBeanInfo(String pEventName) 
    throws IntrospectionException
  {
    if (((ScenarioClient) getProcessClient()).isUseEventRegistry()) {
      return super.getEventBeanInfo(pEventName);
    } else {
      // Without the event registry, the event name is looked up as a message type name; an unknown
      // name gives null rather than an exception.
      MessageType msgType = getProjectModel().getMessagingClient().getMessageType(pEventName);
      if (msgType != null) {
        return msgType.getBeanInfo();
      } else {
        return null;
      }
    }
  }
  
  /**
   * Get subject bean info
   */
  public DynamicBeanInfo getSubjectBeanInfo() throws IntrospectionException
  {
    ScenarioExpressionNode sen = (ScenarioExpressionNode) getProcessExpressionNode();
    // The node's scenario scope decides which profile item descriptor describes the subject.
    String profileType = sen.getScenarioScope().getProfileType();
    return getRepositoryClient().getProfileItemDescriptor(profileType);
  }  
}
