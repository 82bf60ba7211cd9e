/*
 * A panel that shows its widgets in a scrolling row or a scrolling vertical flex layout and can
 * reorder them. pendingItems holds every item in display order. setRowLayout or setFlexLayout must
 * run before items appear: each builds a new scroll pane and layout and attaches all pending
 * items. move reorders pendingItems, rebuilds the layout for the current orientation and reports
 * both positions.
 */
package lorviDex.lists;

import lorviDex.app.Context;
import lorviDex.layout8.AbstractLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.panels.OrientablePanel;
import lorviDex.widgets.Widget;
import lorviDex.scroll.HorizontalScrollPane;
import lorviDex.scroll.ScrollPane;
import lorviDex.scroll.VerticalScrollPane;
import lorviDex.ui3.Metrics;
import lorviDex.ui3.PositionListener;

import java.util.ArrayList;
import java.util.List;

public class ReorderableList<T extends Widget> extends OrientablePanel {

  private ScrollPane manager;
  private LinearLayout listLayout;
  /**
   * Every item in display order, kept even before any layout exists so that items added early are
   * attached later by attachItems.
   */
  private final List<Widget> pendingItems = new ArrayList<>();

  public ReorderableList(Context context) {
    super(context);
  }

  /** Told the old and new position of an item the list moved (see {@link #move(int, int)}); may be null. */
  private PositionListener positionListener;

  public ReorderableList(Context context, PositionListener positionListener) {
    this(context);
    this.positionListener = positionListener;
  }

  /** Adds an item, as {@link #addItem(Widget)}. */
  public final void add(T item) {
    addItem(item);
  }

  /**
   * Moves the item at one position to another, lays the list out again and tells the position
   * listener the two positions.
   */
  public final void move(int from, int to) {
    // Equal or out-of-range positions are ignored, so the listener only hears about real moves.
    if (from == to || from < 0 || to < 0 || from >= pendingItems.size() || to >= pendingItems.size()) {
      return;
    }
    // Removing and then inserting at the target shifts the items in between; e.g. [a, b, c] with
    // move(0, 2) becomes [b, c, a].
    pendingItems.add(to, pendingItems.remove(from));
    // The new order reaches the screen only by rebuilding the pane and layout from pendingItems;
    // with no layout yet, nothing is rebuilt.
    if (listLayout != null) {
      if (getOrientation() == ROW) {
        setRowLayout();
      } else {
        setFlexLayout();
      }
      layout();
    }
    if (positionListener != null) {
      positionListener.positionChanged(from, to);
    }
  }

  public final void addItem(Widget item) {
    pendingItems.add(item);
    if (listLayout != null) {
      manager.addWidget(item);
      listLayout.addChild(item);
    }
  }

  @Override
  public final void setRowLayout() {
    // Clearing children drops the old scroll pane, so after each switch one pane holds every
    // pending item.
    children.clear();
    manager = new HorizontalScrollPane(game);
    listLayout = new RowLayout(0, Metrics.spacing);
    listLayout.crossSizeMode = 1;
    offset.x = -1;
    offset.y = Metrics.defaultHeight;
    attachItems();
  }

  @Override
  public final void setFlexLayout() {
    children.clear();
    manager = new VerticalScrollPane(game);
    listLayout = new FlexLayout(0, Metrics.spacing);
    listLayout.crossSizeMode = 1;
    offset.x = Metrics.defaultWidth;
    offset.y = -1;
    attachItems();
  }

  private void attachItems() {
    for (Widget item : pendingItems) {
      manager.addWidget(item);
      listLayout.addChild(item);
    }
    addWidget(manager);
  }

  @Override
  public final void layout() {
    AbstractLayout layout = listLayout.getLayout();
    if (listLayout instanceof FlexLayout) {
      // The flex layout gets the panel's width and a very large height, and the row layout the
      // reverse, so items run along the scroll direction; the scroll pane gets the panel's own
      // bounds.
      listLayout.setBounds(x, y, width, 2.1474836E09F);
    } else {
      listLayout.setBounds(x, y, 2.1474836E09F, height);
    }
    manager.setBounds(x, y, width, height);
  }
}
