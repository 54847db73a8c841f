package atg.ui.scenario.model;

import atg.ui.process.model.PDLBuilder;

/**
 * This class creates an XML document that represents a scenario definition.
 * 
 * 
 */

public class SDLBuilder extends PDLBuilder {
  /**
   * Adds nothing to PDLBuilder, so scenarios are written exactly as processes.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DSS/version/11.2/Java/atg/ui/scenario/model/SDLBuilder.java#3 $$Change: 1174377 $";


}
