// Stand-in for the platform class atg.ui.document.DocumentLayout: lays out components in rows, like a document.
package atg.ui.document;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Places each component in the row its DocumentConstraints name, left to right; a row is as
 * high as its tallest component (at least the constraints' height); a width of 0 fills the
 * container.
 */
public class DocumentLayout implements LayoutManager2
{
  Map<Component, DocumentConstraints> mConstraints = new LinkedHashMap<>();
  Map<Integer, Integer> mSpaces = new TreeMap<>();
  DefaultDocumentConstraints mDefault = new DefaultDocumentConstraints(this);

  /** The constraints maker of this layout. */
  public DefaultDocumentConstraints getDefaultDocumentConstraints() {
    return mDefault;
  }

  public void addLayoutComponent(Component pComponent, Object pConstraints) {
    mConstraints.put(pComponent, pConstraints instanceof DocumentConstraints ? (DocumentConstraints) pConstraints
                     : mDefault.getConstraintsForOnRight(new Dimension(0, 0), 0));
  }

  public void addLayoutComponent(String pName, Component pComponent) {
    addLayoutComponent(pComponent, null);
  }

  public void removeLayoutComponent(Component pComponent) {
    mConstraints.remove(pComponent);
  }

  /** The rows: row number to its components. */
  Map<Integer, java.util.List<Component>> rows() {
    Map<Integer, java.util.List<Component>> rows = new TreeMap<>();
    for (Map.Entry<Component, DocumentConstraints> entry : mConstraints.entrySet()) {
      if (entry.getKey().isVisible())
        rows.computeIfAbsent(entry.getValue().mRow, r -> new java.util.ArrayList<>()).add(entry.getKey());
    }
    return rows;
  }

  /** The size of a component under its constraints, for a container width. */
  Dimension size(Component pComponent, int pWidth) {
    DocumentConstraints constraints = mConstraints.get(pComponent);
    Dimension preferred = pComponent.getPreferredSize();
    int width = constraints.mSize.width > 0 ? constraints.mSize.width : Math.max(preferred.width, pWidth - constraints.mIndent);
    return new Dimension(width, Math.max(preferred.height, constraints.mSize.height));
  }

  public void layoutContainer(Container pParent) {
    Insets insets = pParent.getInsets();
    int width = pParent.getWidth() - insets.left - insets.right;
    int y = insets.top;
    for (Map.Entry<Integer, java.util.List<Component>> row : rows().entrySet()) {
      y += mSpaces.getOrDefault(row.getKey(), 0);
      int x = insets.left;
      int height = 0;
      for (Component component : row.getValue()) {
        Dimension size = size(component, width - (x - insets.left));
        x += mConstraints.get(component).mIndent;
        component.setBounds(x, y, Math.min(size.width, Math.max(0, insets.left + width - x)), size.height);
        x += size.width + 4;
        height = Math.max(height, size.height);
      }
      y += height + 2;
    }
  }

  public Dimension preferredLayoutSize(Container pParent) {
    int width = 0;
    int height = 0;
    for (Map.Entry<Integer, java.util.List<Component>> row : rows().entrySet()) {
      height += mSpaces.getOrDefault(row.getKey(), 0);
      int rowWidth = 0;
      int rowHeight = 0;
      for (Component component : row.getValue()) {
        Dimension size = size(component, 0);
        rowWidth += mConstraints.get(component).mIndent + size.width + 4;
        rowHeight = Math.max(rowHeight, size.height);
      }
      width = Math.max(width, rowWidth);
      height += rowHeight + 2;
    }
    Insets insets = pParent.getInsets();
    return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
  }

  public Dimension minimumLayoutSize(Container pParent) {
    return preferredLayoutSize(pParent);
  }

  public Dimension maximumLayoutSize(Container pParent) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container pParent) {
    return 0;
  }

  public float getLayoutAlignmentY(Container pParent) {
    return 0;
  }

  public void invalidateLayout(Container pParent) {
  }
}
