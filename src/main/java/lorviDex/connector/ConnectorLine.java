package lorviDex.connector;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.ui3.Metrics;
import lorviDex.util.Pair;
import lorviDex.util2.ColorUtils;
import lorviDex.widgets.Widget;

/**
 * A line joining two widgets of the same parent, e.g. the root of a tree to one of its rows: it
 * leaves the first widget at the middle of its right edge, turns half way and ends at the middle
 * of the second widget's left edge. The line takes no presses; it is drawn in the colour of the
 * diagram grid.
 */
public final class ConnectorLine extends BaseWidget {

  private final Pair<? extends Widget, ? extends Widget> ends;
  private final float lineColor = ColorUtils.parseColor(sharedEffects.stylesheet.find("area diagram-grid").get("color"));

  /**
   * @param ends the widget the line starts at (first) and the one it leads to (second)
   */
  public ConnectorLine(Context context, Pair<? extends Widget, ? extends Widget> ends) {
    super(context);
    this.ends = ends;
  }

  @Override
  public final boolean isTouchable() {
    return false;
  }

  @Override
  public final void draw(GroupBatch batch, float parentAlpha) {
    Widget from = ends.first;
    Widget to = ends.second;
    // Nothing to join while one end is missing or hidden.
    if (!visible || from == null || to == null || !from.isVisible() || !to.isVisible())
      return;
    float stroke = Metrics.lineWidth;
    float startX = from.x + from.width;
    float startY = from.y + from.height * 0.5f;
    float endX = to.x;
    float endY = to.y + to.height * 0.5f;
    float turnX = (startX + endX) * 0.5f;
    batch.setPackedColor(lineColor);
    horizontal(batch, startX, turnX, startY, stroke);
    // The upright part also covers the stroke of the lower horizontal part, so the corners meet.
    batch.draw(shapes, turnX, Math.min(startY, endY), stroke, Math.abs(endY - startY) + stroke);
    horizontal(batch, turnX, endX, endY, stroke);
  }

  private static void horizontal(GroupBatch batch, float x1, float x2, float y, float stroke) {
    batch.draw(shapes, Math.min(x1, x2), y, Math.abs(x2 - x1), stroke);
  }
}
