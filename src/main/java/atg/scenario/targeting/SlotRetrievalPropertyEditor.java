/*
 * Offers the three slot retrieval modes as choices, pairing localized labels from the shared slot
 * resource bundle with the static, rotating and destructive constants that Slot.setRetrieval
 * stores and Slot.getRange switches on.
 */
package atg.scenario.targeting;

import atg.beans.TaggedPropertyEditor;
import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

public class SlotRetrievalPropertyEditor
  extends TaggedPropertyEditor
{
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/scenario/targeting/SlotRetrievalPropertyEditor.java#3 $$Change: 1174377 $";

  /** Localized Resources for this Class. */
  public static final ResourceBundle RESOURCES =
    ResourceBundle.getBundle(SlotConstants.MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  public SlotRetrievalPropertyEditor () {
    // Label order must match constant order; a missing key makes getString throw
    // MissingResourceException while constructing.
    super( new String[] { RESOURCES.getString( "staticRetrieval" ),
                          RESOURCES.getString( "rotatingRetrieval" ),
                          RESOURCES.getString( "destructiveRetrieval" ) },
           new int[] { Slot.STATIC_RETRIEVAL, Slot.ROTATING_RETRIEVAL, Slot.DESTRUCTIVE_RETRIEVAL } );
  }

}
