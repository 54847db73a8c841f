/*
 * Marks properties of an event's message bean as repository items, so the event's property
 * descriptors carry a foreign repository name and item type. modifyEventBeanInfo finds the event
 * by JMS type in the registry reached through the context, so setContext must run first. It loads
 * the event's bean class by name and handles RepositoryItemProperty-annotated properties first,
 * then SiteId-annotated ones. For each annotation, it activates the named component and reads
 * settings from that component's live state. Descriptors are changed in place and the same
 * DynamicBeanInfo is returned, even when a caught exception cuts the work short.
 */
package atg.ui.process.expression;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.BeanUtils;
import atg.multisite.annotation.SiteId;
import atg.nucleus.ComponentState;
import atg.nucleus.ConfigurationException;
import atg.process.configuration.EventDescriptor;
import atg.process.configuration.EventRegistry;
import atg.repository.RepositoryItem;
import atg.repository.annotation.RepositoryItemProperty;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * RepositoryItemExpressionContextExtension plugs into the process expression
 * context, and extends the event property description to include the 
 * @atg.repositoryItemProperty and other relevant annotations.
 */
public class RepositoryItemExpressionContextExtension
  implements ProcessExpressionContextExtension {
  // Our class version
  public static String CLASS_VERSION =
    "$Id: //product/DSS/version/11.2/Java/atg/ui/process/expression/RepositoryItemExpressionContextExtension.java#3 $$Change: 1174377 $";

  //-------------------------------------
  //
  // Property: Context
  //
  //-------------------------------------
  ProcessExpressionContext mContext;

  //---------------------------------------------------------------
  // Section: RepositoryItemExpressionContextExtension API
  //---------------------------------------------------------------
  public DynamicBeanInfo
    modifyEventBeanInfo( DynamicBeanInfo pInfo, String pEventName )
  {
    // These descriptors are read before the early return because they feed propertyMap below,
    // which limits all changes to properties the bean info already describes.
    DynamicPropertyDescriptor[] eventProperties;
    eventProperties = pInfo.getPropertyDescriptors();

    EventDescriptor eDesc;
    // mContext must already be set through setContext; the registry supplies every known event
    // descriptor.
    EventRegistry eReg =
      mContext.getProcessClient().getProcessManagerConfiguration()
        .getEventRegistry();

    // The map is keyed by JMS type, and pEventName is matched against that key. If two descriptors
    // share a JMS type, the later one in the registry array replaces the earlier.
    HashMap eventDescriptorMap = new HashMap();
    EventDescriptor[] eventDescriptors = eReg.getEvents();
    for (int i=0; i < eventDescriptors.length; i++)
    {
        eDesc = eventDescriptors[i];
        eventDescriptorMap.put(eDesc.getJMSType(), eDesc);
    }
     
    // If this event doesn't have a bean type, we can't extend it.
    if ((eventDescriptorMap.get( pEventName ) == null) ||
        (((EventDescriptor)eventDescriptorMap.get( pEventName )).
            getMessageBeanClassName() == null))
      return pInfo;

    // Keyed by property name, so an annotated bean property missing from pInfo gets a null lookup
    // below and is left untouched.
    HashMap propertyMap = new HashMap();
    for (int i=0; i < eventProperties.length; i++)
    {
      propertyMap.put(eventProperties[i].getName(), eventProperties[i]);
    }

    DynamicPropertyDescriptor propertyDescriptor;
    RepositoryItemProperty repositoryItemAnnotation;
    SiteId siteAnnotation;
    String propertyName;
  
    try
    {
      // The message bean class is loaded by name. If it cannot be found, ClassNotFoundException
      // falls into the empty catch and pInfo comes back unchanged.
      Set repositoryItemProperties = BeanUtils.getPropertiesWithAnnotation
        (Class.forName(((EventDescriptor)eventDescriptorMap.get( pEventName )).
          getMessageBeanClassName()), RepositoryItemProperty.class);
      
      if (repositoryItemProperties != null)
      {
        for (Iterator iter=repositoryItemProperties.iterator();iter.hasNext();)
        {
          propertyName = (String)iter.next();
          // The annotation is read again for each property name, so the class is looked up once
          // per property.
          repositoryItemAnnotation = (RepositoryItemProperty) BeanUtils.
            getAnnotation(Class.forName(((EventDescriptor)eventDescriptorMap.get( pEventName )).
            getMessageBeanClassName()), propertyName, RepositoryItemProperty.class);
          
          // configuration() names the component whose live state supplies the repository settings
          // for this property.
          if ((repositoryItemAnnotation != null) &&
              (repositoryItemAnnotation.configuration() != null))
          {
            // activate the component that the annotation points at:
            mContext.getProjectModel().getComponentClient()
              .setComponentActive(repositoryItemAnnotation.configuration(),true);
            // get live property, not lock property
            ComponentState cs =
              mContext.getProjectModel().getComponentClient().getLiveState(repositoryItemAnnotation.configuration());

            // A missing live state skips this property without error.
            if (cs != null)
            {
              // get relevant properties from the repository component
              String repositoryName = (String)
                cs.getProperty("repositoryName").getValue(null); 
              // Both repositoryName and itemType are required; if either is null, the descriptor
              // is not changed.
              String itemType = (String)
                cs.getProperty("itemType").getValue(null);
              
              // check properties are not null
              if (repositoryName != null && itemType != null)
              {
                // do property mapping check
                propertyDescriptor = (DynamicPropertyDescriptor)propertyMap.get(propertyName);
                if (propertyDescriptor != null)
                {
                  // The type is replaced only when RepositoryItem cannot be assigned to it. For
                  // example, a String property becomes RepositoryItem and is flagged "coerced",
                  // while a RepositoryItem or Object property keeps its type and gets no flag.
                  if (!propertyDescriptor.getPropertyType().
                    isAssignableFrom(RepositoryItem.class))
                  {
                    propertyDescriptor.setPropertyType(RepositoryItem.class);
                    propertyDescriptor.setValue("coerced", new Boolean(true));
                  }
                  
                  // set usual property descriptor values for repository items
                  propertyDescriptor.setValue("foreignRepositoryName", 
                    repositoryName);
                  // Each updated descriptor gets these two values whether or not its type was
                  // coerced.
                  propertyDescriptor.setValue("repositoryItemType", 
                    itemType);
                }
              }
            }
          }
        }
      }

      // The SiteId pass runs even when the first pass found nothing. A property carrying both
      // annotations is handled twice, and this pass's values overwrite the earlier ones.
      Set siteIdProperties = BeanUtils.getPropertiesWithAnnotation
        (Class.forName(((EventDescriptor)eventDescriptorMap.get( pEventName )).
          getMessageBeanClassName()), SiteId.class);
      
      if (siteIdProperties != null)
      {
        for (Iterator sidIter=siteIdProperties.iterator();sidIter.hasNext();)
        { 
          propertyName = (String)sidIter.next();
          siteAnnotation = (SiteId) BeanUtils.
            getAnnotation(Class.forName(((EventDescriptor)eventDescriptorMap.get( pEventName )).
            getMessageBeanClassName()), 
            propertyName, SiteId.class);
          
          // value() names the component whose live state describes the site repository and the
          // optional site groups settings.
          if ((siteAnnotation != null) &&
              (siteAnnotation.value() != null))
          {
            // Set the annotation's SiteIdProvider component to Active:
            mContext.getProjectModel().getComponentClient()
              .setComponentActive(siteAnnotation.value(),true);
            // get live property, not lock property
            ComponentState cs =
              mContext.getProjectModel().getComponentClient().getLiveState(siteAnnotation.value());

            if (cs != null)
            {
              // get relevant properties from the repository component
              String repositoryName = (String)
                cs.getProperty("repositoryName").getValue(null); // the live property... 
              String itemType = (String)
                cs.getProperty("itemType").getValue(null);
              String siteGroupItemType = (String)
                cs.getProperty("siteGroupItemType").getValue(null);
              String siteGroupsContainerItemType = (String)
                cs.getProperty("siteGroupsContainerItemType").getValue(null);
              String siteGroupsPropertyName = (String)
                cs.getProperty("siteGroupsPropertyName").getValue(null);
              String siteGroupsDisplayNameResource = (String)
                cs.getProperty("siteGroupsDisplayNameResource").getValue(null);
              String siteGroupsResourceBundle = (String)
                cs.getProperty("siteGroupsResourceBundle").getValue(null);
               
              // check properties are not null
              if (repositoryName != null && 
                  itemType != null &&
                  siteGroupItemType != null)
              {
                // do property mapping check
                propertyDescriptor = (DynamicPropertyDescriptor)propertyMap.get(propertyName);
                
                // Unlike the first pass, the type is always set to RepositoryItem and "coerced" is
                // always set, whatever the declared type.
                if (propertyDescriptor != null)
                {
                  propertyDescriptor.setPropertyType(RepositoryItem.class);
                  propertyDescriptor.setValue("foreignRepositoryName", 
                    repositoryName);
                  propertyDescriptor.setValue("repositoryItemType", 
                    itemType);
                  propertyDescriptor.setValue("coerced", new Boolean(true));
                }

                // describe the site groups property, if the event has one
                if (siteGroupsContainerItemType != null &&
                    siteGroupsPropertyName != null &&
                    pInfo.hasProperty(siteGroupsPropertyName))
                {
                  // The site groups descriptor comes from pInfo by name, after hasProperty
                  // confirmed it exists, rather than from propertyMap.
                  propertyDescriptor = pInfo.
                    getPropertyDescriptor(siteGroupsPropertyName);
                  
                  if (propertyDescriptor != null)
                  {
                    // siteGroupsContainerItemType must be a loadable class name. If it is not,
                    // ClassNotFoundException ends the whole SiteId pass, keeping the changes
                    // already made.
                    Class propType = Class.forName(siteGroupsContainerItemType);
                    propertyDescriptor.setPropertyType(propType);
                    // The container keeps the loaded class as its type, while its elements are
                    // described as repository items of siteGroupItemType.
                    propertyDescriptor.setComponentPropertyType(RepositoryItem.class);
                    propertyDescriptor.setValue("foreignRepositoryName",
                      repositoryName);
                    propertyDescriptor.setValue("repositoryItemType", siteGroupItemType);
                    
                    // A display name resource is applied only when a resource bundle is also
                    // configured.
                    if (siteGroupsResourceBundle != null)
                    {
                      propertyDescriptor.setValue("resourceBundle",
                        siteGroupsResourceBundle);
                      if (siteGroupsDisplayNameResource != null)
                        propertyDescriptor.
                          setDisplayNameResource(siteGroupsDisplayNameResource);
                    }
                    propertyDescriptor.setValue("coerced", new Boolean(true));
                  }
                }
              }
            }
          }
        }
      }
    }
    catch (IntrospectionException e){}
    catch (atg.security.SecurityException e){}
    catch (ClassNotFoundException e){}
    catch (IOException e){}
    catch (ConfigurationException e){}
    
    // The same pInfo instance is returned on every path, including after a caught exception, when
    // only the changes made before the failure are present.
    return pInfo;
  }
  
  //-----------------------------------------
  //
  // Method: setContext
  //
  //-----------------------------------------
  /**
   * Sets the context.
   *
   */
  public void setContext(ProcessExpressionContext pCtx)
  {
    // This context supplies the event registry and the component client used by
    // modifyEventBeanInfo.
    mContext = pCtx;
  }
}
