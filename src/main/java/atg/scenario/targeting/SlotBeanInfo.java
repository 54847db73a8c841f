package atg.scenario.targeting;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * The bean info of a slot: its properties as introspected, with the generation, retrieval and
 * ordering modes edited by their tagged property editors.
 */
public class SlotBeanInfo extends SimpleBeanInfo
{
  /** The slot's properties, the three modes with their editors. */
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      BeanInfo info = Introspector.getBeanInfo(Slot.class, Introspector.IGNORE_IMMEDIATE_BEANINFO);
      PropertyDescriptor[] descriptors = info.getPropertyDescriptors();
      for (int i = 0; i < descriptors.length; i++) {
        if (descriptors[i].getName().equals("generation"))
          descriptors[i].setPropertyEditorClass(SlotGenerationPropertyEditor.class);
        else if (descriptors[i].getName().equals("retrieval"))
          descriptors[i].setPropertyEditorClass(SlotRetrievalPropertyEditor.class);
        else if (descriptors[i].getName().equals("ordering"))
          descriptors[i].setPropertyEditorClass(SlotOrderingPropertyEditor.class);
      }
      return descriptors;
    }
    catch (IntrospectionException exc) {
      return null;
    }
  }
}
