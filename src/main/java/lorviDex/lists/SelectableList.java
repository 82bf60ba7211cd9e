/*
 * A vertically scrolling list of buttons, one per value, where clicking a button selects it and
 * restyles it. Values arrive directly, as an array of choices, or from an ObservableList whose
 * insert, remove and set callbacks keep the buttons in step. positionMapper translates between the
 * positions callers see and the button indices. An optional Integer property mirrors the selection
 * in both directions, with the origin argument keeping updates from echoing back. binder creates
 * and fills each button; by default it is the list itself, showing the value's toString.
 */
package lorviDex.lists;

import lorviDex.app.Context;
import lorviDex.widget3.BindableButton;
import lorviDex.format.ChannelMap;
import lorviDex.choice.ChoiceOption;
import lorviDex.geom.Vec2;
import lorviDex.layout8.FlexLayout;
import lorviDex.widget2.LayoutItem;
import lorviDex.observable.ObservableList;
import lorviDex.observe.DataListener;
import lorviDex.observe.ListListener;
import lorviDex.observe.Property;
import lorviDex.widgets.Widget;
import lorviDex.scroll.ScrollPane;
import lorviDex.scroll.VerticalScrollPane;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.LongClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.util.ArrayUtil;
import lorviDex.base.BaseWidget;

import java.util.ArrayList;
import java.util.List;

public class SelectableList<V, A extends BindableButton> extends BaseWidget
    implements DataListener, ListListener<V>, ClickListener, LongClickListener, ItemBinder {

  protected final ScrollPane manager = new VerticalScrollPane(game);
  protected final List<A> items = new ArrayList<>();
  /**
   * -1 to have nothing selected
   */
  protected int selectedIndex = -1;
  /**
   * Cleared by clearSelection; while false, clicks still reach clickListener but no longer change
   * the selection.
   */
  private boolean selectionEnabled = true;

  public ClickListener clickListener;
  private LongClickListener longClickListener;

  private ObservableList<V> dataList;
  private Property<Integer> selectionHandler;

  /**
   * Maps outside positions to button indices (toIndex) and clicked buttons back to positions
   * (toChannel); addItems sets its channels from the choices.
   */
  private final ChannelMap positionMapper = new ChannelMap();
  /**
   * Defaults to this list, so buttons are plain BindableButtons labelled with the value's toString
   * unless another binder is set.
   */
  public ItemBinder<V, A> binder = this;

  /**
   * True while setDataList builds the initial buttons; any list callbacks arriving then are
   * ignored.
   */
  private boolean updating = false;

  public SelectableList(Context context) {
    super(context);
    offset.x = Metrics.defaultWidth;
    offset.y = -1;
    addWidget(manager);
  }

  /** Height every item is given when laid out; unset (-1) leaves each item its own. */
  private float itemHeight = -1;

  /** Gives every item the same height when the list is laid out. */
  public final void setItemHeight(float height) {
    itemHeight = height;
  }

  public final void clearSelection() {
    selectionEnabled = false;
    if (selectedIndex >= 0 && selectedIndex < items.size())
      items.get(selectedIndex).applyEnabledStyle(false);
    selectedIndex = -1;
  }

  public final List<A> getItems() {
    return items;
  }

  /** Binds the selection to the given position property, as setSelectionHandler. */
  public final void setBinding(Property<Integer> binding) {
    setSelectionHandler(binding);
  }

  public final void setSelectionHandler(Property<Integer> handler) {
    selectionHandler = handler;
    if (handler == null)
      return;
    handler.addListener(this);
    // The property's current value is shown at once, with fromList false so it is not written back
    // to the property.
    scrollToPosition(handler.getValue());
    setSelectedPosition(handler.getValue(), false);
  }

  /** Selects the item at the position and scrolls it into view, without writing back to a selection handler. */
  public final void select(int position) {
    scrollToPosition(position);
    setSelectedPosition(position, false);
  }

  public final void addItems(ChoiceOption<V>[] choices) {
    positionMapper.setChannels(choices);
    //  add any necessary buttons while reusing old ones
    int extra = choices.length - items.size();
    if (extra > 0) {
      for (int i = 0; i < extra; i++) {
        // The first choice's label is only a placeholder: the binding loop below relabels every
        // button with its own choice.
        addValue(choices[0].label);
      }
    }
    // Buttons beyond choices.length are removed.
    while (items.size() > choices.length) {
      Widget item = items.remove(items.size() - 1);
      item.dispose();
      item.notifyListeners();
      manager.removeChild(item);
    }
    // A selection on a removed button is cleared.
    if (selectedIndex >= items.size())
      selectedIndex = -1;
    if (width > 0 && height > 0) {
      refreshLayout();
    }
    for (int i = 0; i < choices.length; i++) {
      binder.bindItem(items.get(i), choices[i].label, i);
    }
  }

  @Override
  public final LayoutItem getLayoutItem() {
    return null;
  }

  public final void setLongClickListener(LongClickListener listener) {
    this.longClickListener = listener;
    // Buttons forward long clicks to this list only while a listener is set, so null detaches all
    // of them.
    if (listener == null)
      for (A item : items)
        item.setListener((LongClickListener) null);
    else
      for (A item : items)
        item.setListener(this);
  }

  /*
    Data List
   */

  public final void setDataList(ObservableList<V> dataList) {
    this.dataList = dataList;
    // The list is subscribed before the buttons are built; the flag keeps callbacks during the
    // build from adding buttons twice.
    updating = true;
    dataList.addListener(this);
    for (int i = 0; i < dataList.size(); i++)
      addValue(dataList.get(i));
    updating = false;
  }

  @Override
  public final void onRemoved(V removed, lorviDex.observe.ObservableList<V> sender, int first, int count) {
    if (updating) return;

    // Walking from the last removed index down keeps the indices still to be removed valid; e.g.
    // first 2, count 2 removes 3 and then 2.
    for (int i = first + count - 1; i >= first; i--) {
      if (i >= items.size())
        continue;
      // A selection after the removed button moves down one so it stays on the same button; a
      // selection on the removed button itself is cleared.
      if (selectedIndex > i)
        selectedIndex--;
      else if (selectedIndex == i) {
        selectedIndex = -1;
        if (selectionHandler != null)
          selectionHandler.setValue(Integer.valueOf(-1), this);
      }
      // The removed entry is also dropped from the channel map so later positions line up with the
      // remaining buttons.
      if (positionMapper.channels != null)
        positionMapper.setChannels(ArrayUtil.remove(positionMapper.channels, i));
      Widget item = items.remove(i);
      item.dispose();
      item.notifyListeners();
      manager.removeChild(item);
      //  recompute positions now that the button is removed
      for (int j = 0; j < items.size(); j++) {
        items.get(j).slot = j;
      }
      if (width > 0 && height > 0) {
        refreshLayout();
      }
    }
  }

  @Override
  public final void onInserted(V added, lorviDex.observe.ObservableList<V> sender, int pos, int count) {
    if (updating) return;
    // Each inserted value gets a button at its own position; a selection at or after it moves up
    // one so it stays on the same button.
    for (int i = pos; i < pos + count; i++) {
      // addValue appends the new button; moving it to i puts it in place, e.g. [a, b, c] inserting
      // x at 1 gives [a, x, b, c].
      addValue(sender.get(i));
      items.add(i, items.remove(items.size() - 1));
      // A selection at index 1 becomes 2 in that example, staying on button b.
      if (selectedIndex >= i)
        selectedIndex++;
    }
    for (int j = 0; j < items.size(); j++)
      items.get(j).slot = j;
    if (width > 0 && height > 0)
      refreshLayout();
  }

  @Override
  public final void onSet(V oldV, V newV, lorviDex.observe.ObservableList<V> sender, int pos, int count) {
    if (updating) return;
    for (int i = pos; i < pos + count; i++) {
      //  there isn't a corresponding button
      if (i >= items.size())
        return;
      V data = sender.get(i);
      A button = items.get(i);
      binder.bindItem(button, data, i);
    }
  }

  @Override
  public final void onEvent(Object event, ObservableList list, int pos) {
  }

  @Override
  public final void dispose() {
    if (selectionHandler != null)
      selectionHandler.removeListener(this);
    if (dataList != null)
      dataList.removeListener(this);
    for (Widget widget : items)
      widget.dispose();
  }

  @Override
  public final void notifyListeners() {
    for (Widget item : items)
      item.notifyListeners();
    super.notifyListeners();
  }

  public final void removeAllItems() {
    for (Widget item : items) {
      item.dispose();
      item.notifyListeners();
    }
    items.clear();
    manager.removeAllChildren();
    selectedIndex = -1;
  }

  public final void addAllValues(V[] values) {
    for (V value : values)
      addValue(value);
  }

  public final void addAllFromList(ArrayList list) {
    for (Object value : list) {
      addValue((V) value);
    }
  }

  public final void addValue(V value) {
    // The new button's position is the current count, i.e. it is appended.
    A button = (A) binder.createItem(game, value, items.size());
    addItem(button);
  }

  public final void addItem(A buttonBindable) {
    buttonBindable.slot = items.size();
    // The list receives this button's clicks and maps them to positions in onClick.
    buttonBindable.listener = this;
    if (longClickListener != null)
      buttonBindable.setListener(this);
    items.add(buttonBindable);
    manager.addChild(buttonBindable);
    // Layout is redone only once the list has a size.
    if (width > 0 && height > 0) {
      refreshLayout();
    }
  }

  public static void setItemLabel(BindableButton buttonBindable, Object item) {
    BindableButton button = buttonBindable;
    button.setLabelText(item.toString());
  }

  @Override
  public final void bindItem(Object view, Object item, int position) {
    setItemLabel((BindableButton) view, item);
  }

  @Override
  public final Object createItem(Context context, Object item, int position) {
    return new BindableButton(context, item.toString());
  }

  @Override
  public final void refreshLayout() {
    // A fresh flex layout is built on every call, stacking the buttons at the list's width with
    // unbounded height; the scroll pane keeps the list's own bounds.
    FlexLayout layout = new FlexLayout(0, Metrics.spacing);
    layout.crossSizeMode = 1;
    for (Widget item : items) {
      if (itemHeight > 0)
        item.setHeight(itemHeight);
      layout.addChild(item);
    }
    layout.getLayout().setBounds(x, y, width, Float.MAX_VALUE);
    manager.setBounds(x, y, width, height);
    scrollToPosition(selectedIndex);
  }

  private void scrollToPosition(int position) {
    int index = positionMapper.toIndex(position);
    if (index >= 0 && index < items.size())
      manager.scrollTo(index);
  }

  @Override
  public void onClick(int channel) {
    // The clicked channel is turned into an outside position before selecting and before reaching
    // clickListener.
    channel = positionMapper.toChannel(channel);
    if (selectionEnabled)
      setSelectedPosition(channel, true);
    if (clickListener != null)
      clickListener.onClick(channel);
  }

  @Override
  public void onLongClick(int channel) {
    channel = positionMapper.toChannel(channel);
    if (longClickListener != null)
      longClickListener.onLongClick(channel);
  }

  public final void selectPosition(int position) {
    setSelectedPosition(position, true);
  }

  /**
   * Does not call notifyListeners().
   */
  private void setSelectedPosition(int position, boolean fromList) {
    // p is the button index; selectedIndex is always stored as an index, not a position.
    int p = positionMapper.toIndex(position);
    if (selectedIndex == p) {
      return;
    }
    int total = items.size();
    // The previous button loses its selected style before the new one gets it.
    if (selectedIndex >= 0 && selectedIndex < total) {
      A oldButton = items.get(selectedIndex);
      oldButton.applyEnabledStyle(false);
    }

    if (p >= 0 && p < total) {
      A b = items.get(p);
      b.applyEnabledStyle(true);
      selectedIndex = p;
    } else if (p == -1) {
      selectedIndex = p;
    }

    // Only selections made through the list are written back, tagged with this as origin so
    // dataChanged ignores the echo.
    if (selectionHandler != null && fromList) {
      selectionHandler.setValue(Integer.valueOf(position), this);
    }
  }

  /**
   * The scroll state, returned here and restored by setLayoutState, lets a caller keep the scroll
   * offset across rebuilds.
   */
  public final Vec2 getLayoutState() {
    return manager.getScroll();
  }

  public final void setLayoutState(Vec2 state) {
    manager.setState(state);
  }

  /*
    Selection property listener
   */

  @Override
  public void dataChanged(Object position, Object origin) {
    Integer index = (Integer) position;
    // Changes this list wrote itself are skipped; a null origin updates the display without
    // writing back to the property.
    if (origin != this) {
      scrollToPosition(index);
      setSelectedPosition(index, origin != null);
    }
  }
}
