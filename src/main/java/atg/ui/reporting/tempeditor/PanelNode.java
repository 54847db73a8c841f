/*
 * Pairs an XclContext with the JPanel built for it. Both are fixed by the constructor and only
 * read back through the getters; there are no setters.
 */
package atg.ui.reporting.tempeditor;

import atg.xcl.XclContext;

import javax.swing.JPanel;

public class PanelNode {
  public static String CLASS_VERSION = "$Id: //product/DSS/version/11.2/Java/atg/ui/reporting/tempeditor/PanelNode.java#3 $$Change: 1174377 $";

  XclContext mContext;
  JPanel mValuePanel;

  public PanelNode(XclContext pContext, JPanel pPanel) {
    mContext = pContext;
    mValuePanel = pPanel;
  }

  public XclContext getContext() { return mContext; }

  public JPanel getPanel() { return mValuePanel; }
}
