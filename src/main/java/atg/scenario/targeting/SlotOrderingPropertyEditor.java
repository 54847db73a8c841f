/*
 * Offers the slot ordering modes as choices, pairing localized labels from the shared slot
 * resource bundle with the priority ordering constants that Slot.setOrdering stores and
 * Slot.sortItems checks before shuffling.
 */
package atg.scenario.targeting;

import atg.beans.TaggedPropertyEditor;
import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

public class SlotOrderingPropertyEditor
extends TaggedPropertyEditor
{
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/scenario/targeting/SlotOrderingPropertyEditor.java#3 $$Change: 1174377 $";

  /** Localized Resources for this Class. */
  public static final ResourceBundle RESOURCES =
    ResourceBundle.getBundle(SlotConstants.MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  public SlotOrderingPropertyEditor () {
    // Each label pairs with the constant at the same array position.
    super( new String[] { RESOURCES.getString( "sequentialOrdering" ),
                          RESOURCES.getString( "randomOrdering" ) },
           new int[] { Slot.PRIORITY_SEQUENTIAL_ORDERING, Slot.PRIORITY_RANDOM_ORDERING} );
  }

}
