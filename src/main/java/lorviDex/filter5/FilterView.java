/*
 * Panel for a channel's first equalizer: an item slot shows the EQ panel, an RTA panel fills the
 * dock, and a Filters header button sits above. bindData first runs prepare, which stores the
 * channel and console, hands the channel's preamp filters to the header, flushes the console
 * connection's queue, sets the route and feeds the RTA panel. It then shows the "peq" item, whose
 * processor kind is kept in processorType. Subclasses switch to another equalizer by overriding
 * getFilter, getValue, load and bindData. Selecting the panel hides the RTA panel and header, and
 * deselecting shows them again, though the header stays hidden while it has no filters.
 */
package lorviDex.filter5;

import lorviDex.app.Context;
import lorviDex.button.TitleButton;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ui3.Metrics;
import lorviDex.popup.AbstractPopup;
import lorviDex.editor.EqEditor;
import lorviDex.layout2.BasePanel;
import lorviDex.document.EqProperties;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.list.Item;
import lorviDex.list.ItemPanel;
import lorviDex.list.ItemSlot;
import lorviDex.routing3.NodeFactory;
import lorviDex.graph.FilterList;
import lorviDex.channel6.FilterSettings;
import lorviDex.route.RouteView;
import lorviDex.rta3.RtaPanel;

public class FilterView extends ItemPanel {
  protected final RouteView scroller;

  public FilterView(Context context) {
    super(context);
    // Both child fields are set by their initializers before this body runs, so they exist here
    // even though they are declared below.
    addChild(filterList);
    addChild(filtersHeader);
    scroller = new RouteView(theme);
    setContent(scroller);
  }

  private final RtaPanel filterList = new RtaPanel(game);

  private final FiltersHeader filtersHeader = new FiltersHeader(game);

  @Override
  public void onSelect(boolean selected) {
    super.onSelect(selected);
    boolean showChildren = !selected;

    filterList.setVisible(showChildren);
    filtersHeader.setVisible(showChildren);
  }

  @Override
  public final ItemSlot<BasePanel<EqProperties>> createSlot() {
    return new ItemSlot.SelectSlot(game, this, 0, this);
  }

  protected final void prepare(Channel channel, ConsoleBase<?> console) {
    this.channel = channel;
    this.console = console;
    filtersHeader.setFilter(channel.preamp);

    // Queued console traffic is flushed before the route and RTA panel are set from the new
    // channel.
    console.getConnection().getQueue().flush();

    scroller.setRoute(channel.routeInfo.index);
    filterList.applyData(console);
  }

  /** The channel and console the view was last prepared for. */
  protected Channel channel;
  protected ConsoleBase<?> console;
  /** The kind of processing of the item shown (see {@link #onPropertiesChanged}). */
  protected lorviDex.processing.ProcessorType processorType = lorviDex.equalizer2.NoFilter.INSTANCE;

  /**
   * Shows the item, then tells {@link #onPropertiesChanged} the kind of its processing: the
   * section's own kind when it names one, else no filter.
   */
  @Override
  public void showItem(String value, lorviDex.control.Controllable model, Channel data, ConsoleBase console) {
    super.showItem(value, model, data, console);
    onPropertiesChanged(model instanceof lorviDex.processing.ProcessorType
        ? (lorviDex.processing.ProcessorType) model : lorviDex.equalizer2.NoFilter.INSTANCE);
  }

  /** The kind of processing of the item shown changed; the view keeps it. */
  public void onPropertiesChanged(lorviDex.processing.ProcessorType type) {
    processorType = type;
  }

  @Override
  public void bindData(Channel channel, ConsoleBase<?> console) {
    prepare(channel, console);
    showItem("peq", channel.eq1Meter, channel, console);
  }

  @Override
  public void applyLayout(DockLayout dock, LinearLayout header) {
    // The header goes in the header row and the RTA panel fills the rest of the dock.
    header.add(filtersHeader);
    dock.fill(filterList);
  }

  public void selectFilter(EqProperties properties) {
    // Selects the item whose key matches the filter's key.
    selector.select(properties.getKey());
  }

  public final void openEditor() {
    // The selection value is cast to BasePanel without a check; a missing editor is a quiet no-op.
    EqEditor editor = ((BasePanel<?>) slot.getContent()).find(EqEditor.class);
    if (editor == null) {
      return;
    }
    editor.open();
  }

  @Override
  public void applyItem(Object value) {
    selectFilter((EqProperties) value);
  }

  @Override
  public Object getValue(Channel channel) {
    // Goes through getFilter, so a subclass that overrides getFilter changes this value too; here
    // it is eq1.
    return getFilter(channel);
  }

  public EqProperties getFilter(Channel channel) {
    return channel.eq1;
  }

  @Override
  public Item<BasePanel<EqProperties>> load(NodeFactory factory, ChoiceOption option, int index) {
    // Items for this view are equalizers made by the factory.
    return factory.createEqualizer(option, index);
  }

  /**
   * Popup titled Filters that lists the given filter set in a FilterList(10); its size is capped
   * at three cells in each direction.
   */
  static final class FilterMenu extends AbstractPopup {
    public FilterMenu(Context context, FilterSettings filterSet) {
      super(context);
      setTitle("Filters");
      filterPanel.setData(filterSet);
      addChild(filterPanel);
    }

    private final FilterList filterPanel = new FilterList(game, 10);

    @Override
    public final float scaleWidth(float width) {
      // For example, with a cell width of 100, an offered width of 500 gives 300, while an offered
      // width of 200 stays 200.
      return Math.min(Metrics.cellWidth * 3, width);
    }

    @Override
    public final float scaleHeight(float width, float height) {
      // Only the offered height is used; the width argument is ignored.
      return Math.min(Metrics.cellHeight * 3, height);
    }

    @Override
    public final void layoutContent(float left, float top, float width, float height) {
      filterPanel.setBounds(left, top, width, height);
    }
  }

  /**
   * Header button that, when clicked, opens a FilterMenu with the current filter set.
   */
  static final class FiltersHeader extends TitleButton {
    public FiltersHeader(Context context) {
      super(context, "Filters", 0);
    }

    private boolean hasFilters;
    private FilterSettings filter;

    @Override
    public final void onClick(int id) {
      new FilterMenu(game, filter).buildMenu();
    }

    // Stays hidden while there are no filters to show
    @Override
    public final void setVisible(boolean shown) {
      if (!hasFilters && shown) {
        return;
      }
      super.setVisible(shown);
    }

    public final void setFilter(FilterSettings filterSet) {
      filter = filterSet;
      // hasFilters is set before each setVisible call because setVisible reads it. A null set or
      // an empty filters array hides the button, and anything else shows it.
      if (filterSet == null) {
        hasFilters = false;
        setVisible(false);
        return;
      }

      if (filterSet.filters.length == 0) {
        hasFilters = false;
        setVisible(false);
        return;
      }
      hasFilters = true;
      setVisible(true);
    }
  }
}
