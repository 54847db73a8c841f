package atg.ui.process.common;

import atg.ui.common.UIUtilities;
import atg.xcl.XclContext;

/**
 * Constants shared by the process editor classes.
 */
public class ProcessConstants
{
  /**
   * The icons of the process editor's nodes, by name: OtherwiseIcon, ProbabilityWeightIcon.
   */
  public static final XclContext PROCESS_ICONS = new XclContext();

  static {
    PROCESS_ICONS.putElement("OtherwiseIcon", UIUtilities.loadImageIcon("atg/ui/process/common/images/otherwise.png"));
    PROCESS_ICONS.putElement("ProbabilityWeightIcon", UIUtilities.loadImageIcon("atg/ui/process/common/images/weight.png"));
  }
}
