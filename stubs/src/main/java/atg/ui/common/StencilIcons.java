// Stand-in for the platform class atg.ui.common.StencilIcons: icons marking the state of an item.
package atg.ui.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Small marks drawn over (or instead of) an item's icon: a plus for an added item, a tick for
 * a checked-out one.
 */
public class StencilIcons
{
  /** A plus sign over the icon (which may be null). */
  public static Icon createPlusSignIcon(Icon pIcon, Component pComponent) {
    return new Mark(pIcon, '+');
  }

  /** A tick over the icon (which may be null). */
  public static Icon createCheckedIcon(Icon pIcon, Component pComponent) {
    return new Mark(pIcon, 'v');
  }

  /** An icon with a letter drawn over it. */
  static class Mark implements Icon
  {
    Icon mIcon;
    char mMark;

    Mark(Icon pIcon, char pMark) {
      mIcon = pIcon;
      mMark = pMark;
    }

    public int getIconWidth() {
      return mIcon == null ? 10 : mIcon.getIconWidth();
    }

    public int getIconHeight() {
      return mIcon == null ? 10 : mIcon.getIconHeight();
    }

    public void paintIcon(Component pComponent, Graphics pGraphics, int pX, int pY) {
      if (mIcon != null)
        mIcon.paintIcon(pComponent, pGraphics, pX, pY);
      pGraphics.setColor(Color.red);
      pGraphics.drawString(String.valueOf(mMark), pX, pY + 9);
    }
  }
}
