/*
 * Canvas that shows one bank of the layout's settings: bank 2 while the state is expanded, and
 * bank 1 otherwise.
 */
package lorviDex.actions;

import lorviDex.app.Context;
import lorviDex.canvas.BaseCanvas;
import lorviDex.canvas.CanvasOptions;
import lorviDex.canvas.Layout;

public final class ActionListView extends BaseCanvas {
  private final Layout settings;
  private boolean wasExpanded = false;

  public ActionListView(Context context, Layout layout) {
    super(context, new CanvasOptions());
    settings = layout;
    spacing = layout.settings.spacing;
  }

  @Override
  public final void layoutChildren() {
    boolean expanded = getState().expanded;
    // Banks are swapped only when the expanded flag flips or nothing is shown yet, so ordinary
    // relayouts keep the current items.
    if (wasExpanded != expanded || items.isEmpty()) {
      int bank = expanded ? 2 : 1;
      showBank(settings.getBank(bank));

      wasExpanded = expanded;
    }
    super.layoutChildren();
  }
}
