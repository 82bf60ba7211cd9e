/*
 * Draws a tree of widgets as an indented diagram with connecting lines. Every node's widget is
 * added as a child at construction, and getLayoutItem arranges them recursively: each node sits
 * above its children, which are indented by 80% of the parent's width. draw paints the widgets
 * first, then walks the tree painting a vertical line under each parent and a horizontal line to
 * each child, in the stylesheet's diagram-grid color.
 */
package lorviDex.lists;

import lorviDex.app.Context;
import lorviDex.util2.ColorUtils;
import lorviDex.layout8.AbstractLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.PaddedItem;
import lorviDex.widget2.LayoutItem;
import lorviDex.all.GroupBatch;
import lorviDex.widgets.Widget;
import lorviDex.util.TreeNode;
import lorviDex.ui3.Metrics;
import lorviDex.base.BaseWidget;

public final class TreeDiagramView extends BaseWidget {

  private final TreeNode<Widget> root;
  /**
   * The stylesheet color is parsed once into a packed float for setPackedColor.
   */
  private final float lineColor = ColorUtils.parseColor(sharedEffects.stylesheet.find("area diagram-grid").get("color"));

  public TreeDiagramView(Context context, TreeNode<Widget> root) {
    super(context);
    this.root = root;
    addGroupNodes(root);
  }

  /**
   * Depth-first, so a parent's widget is added before its descendants.
   */
  private void addGroupNodes(TreeNode<Widget> node) {
    addWidget(node.value);
    for (TreeNode<Widget> child : node.children) {
      addGroupNodes(child);
    }
  }

  @Override
  public final void draw(GroupBatch batch, float parentAlpha) {
    super.draw(batch, parentAlpha);
    drawGroupLines(batch, root);
  }

  /**
   * Leaves have no lines of their own; the parent draws the one leading to them.
   */
  private void drawGroupLines(GroupBatch batch, TreeNode<Widget> node) {
    if (!node.hasChildren())
      return;
    batch.setPackedColor(lineColor);
    float off = Metrics.spacing;
    //  vertical
    float centerX = node.value.x + node.value.width * 0.5f;
    // The vertical line starts one spacing below the parent's bottom edge (y plus height; y grows
    // downwards) and runs to the middle of the last child's height.
    float startY = node.value.y + node.value.height + off;
    TreeNode<Widget> lastChild = node.children.get(node.children.size() - 1);
    float endY = lastChild.value.y + lastChild.value.height * 0.5f;
    batch.draw(shapes, centerX, startY, Metrics.lineWidth, endY - startY);
    //  horizontal
    for (TreeNode<Widget> child : node.children) {
      // Each horizontal line runs from the parent's center to one spacing short of the child's
      // left edge; e.g. parent x 0, width 100, child x 80, spacing 8 gives a line from 50 of width
      // 22.
      float childStartX = child.value.x - off;
      float childStartY = child.value.y + child.value.height * 0.5f;
      batch.draw(shapes, centerX, childStartY, childStartX - centerX, Metrics.lineWidth);
      //  draw child
      drawGroupLines(batch, child);
    }
  }

  @Override
  public final LayoutItem getLayoutItem() {
    return buildGroupTree(root);
  }

  private AbstractLayout buildGroupTree(TreeNode<Widget> node) {
    // Each level is a vertical flex column: the node first, then its children, with four spacings
    // between them.
    FlexLayout layout = new FlexLayout(0, Metrics.spacing * 4);
    layout.crossAlign = 1;
    layout.addChild(node.value);
    for (TreeNode<Widget> child : node.children) {
      LayoutItem childItem = child.value;
      // A child with its own children is laid out as a subtree first; both kinds are then indented
      // under the node.
      if (child.hasChildren()) {
        childItem = buildGroupTree(child);
        childItem = padItem(childItem, node.value);
      } else {
        childItem = padItem(childItem, node.value);
      }
      layout.addChild(childItem);
    }
    return layout.getLayout();
  }

  //  indents the item by a share of the parent's width
  private static LayoutItem padItem(LayoutItem item, LayoutItem size) {
    // E.g. a parent 100 wide indents the item by 80 on the left only.
    float diff = size.getSize().x * (.8f);
    PaddedItem padded = new PaddedItem(item).setPadding(0);
    padded.leftPadding = diff;
    return padded.getLayout();
  }
}
