/*
 * Offers the slot generation modes as choices, pairing localized labels from the shared slot
 * resource bundle with Slot.ACTIVE_GENERATION and Slot.PASSIVE_GENERATION, the values
 * Slot.setGeneration stores.
 */
package atg.scenario.targeting;

import atg.beans.TaggedPropertyEditor;
import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

public class SlotGenerationPropertyEditor
extends TaggedPropertyEditor
{
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/scenario/targeting/SlotGenerationPropertyEditor.java#3 $$Change: 1174377 $";

  /** Localized Resources for this Class. */
  public static final ResourceBundle RESOURCES =
    ResourceBundle.getBundle(SlotConstants.MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  public SlotGenerationPropertyEditor () {
    // Labels and values pair by position, so reordering one array needs the same change in the
    // other.
    super( new String[] { RESOURCES.getString( "activeGeneration" ),
                          RESOURCES.getString( "passiveGeneration" )
                        },
           new int[] { Slot.ACTIVE_GENERATION, Slot.PASSIVE_GENERATION } );
  }

}
