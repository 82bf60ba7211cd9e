/*
 * Models one insert point of a console channel: an on switch, a return route whose start value
 * picks a rack, and an optional insert module. setReturnRoute registers the route as the "rtn"
 * child and attaches a SlotSync listener to the route's start value. On each change, SlotSync
 * rebuilds the rack menu from the channel's effect chain and resolves the selected cell. It then
 * either drops the "fx" child or replaces it with a group bound to the chosen rack module,
 * together with a "slot" value. The channel's effects must exist before any sync runs.
 */
package lorviDex.channel6;

import java.util.List;

public abstract class InsertSlot extends lorviDex.datamodel.ContainerNode implements lorviDex.effects.EffectSlot
{
  @lorviDex.annotations.Control(key = "ins.on")
  public lorviDex.observe.Property<Boolean> insertEnabled;
  public lorviDex.binding7.Bounds returnRoute;
  /** The insert rack slot the insert goes to; null unless its builder sets one. */
  public lorviDex.insertfx.InsertModule module;

  protected final lorviDex.mixer7.ConsoleBase<?> channel;

  /**
   * The label is set here so getLabel returns "Insert" until a builder renames the property.
   */
  public InsertSlot(lorviDex.mixer7.ConsoleBase<?>  channel) {
    this.channel = channel;
    getProperty().label = "Insert";
  }

  /** The label of the insert point ("Insert" unless its builder names it otherwise). */
  @Override
  public final String getLabel() {
    return getProperty().label;
  }

  /** The insert's on switch; null until its builder sets one. */
  @Override
  public final lorviDex.observe.Property<Boolean> getValue() {
    return insertEnabled;
  }

  public final void setInsertEnabled(lorviDex.observe.Property<Boolean> insertEnabled) {
    this.insertEnabled = insertEnabled;
    addTypedProperty(Params.enabled, insertEnabled);
  }

  public final void setReturnRoute(lorviDex.binding7.Bounds returnRoute) {
    this.returnRoute = returnRoute;
    lorviDex.params.Param p = returnRoute.getProperty();
    p.key = "rtn";
    p.width = 17;
    p.height = 31;
    p.expanded().compact().resizable().commit();

    // The route is added as a child before the listener goes on its start value; only the start
    // property gets a listener here, so a change of the end value alone does not trigger a sync.
    addChild(returnRoute, false);

    // setup binding
    returnRoute.getStart().addListener(new SlotSync(this, channel));
  }

  /**
   * The names of the tap points of the kind the slot offers: the choices of its tap parameter;
   * none where it has no tap parameter.
   */
  public String[] getTaps(lorviDex.signal.TapKind kind) {
    // The labels come back in the order Choices.getAll returns them; a missing tap entry or one
    // with no value type gives an empty array.
    lorviDex.observe.Property<Integer> tap = getAdapter(Params.RoutingParams.tap);
    lorviDex.choice.Choices choices = tap == null ? null : tap.getValueType();
    if (choices == null) {
      return new String[0];
    }
    lorviDex.choice.ChoiceItem[] items = choices.getAll();
    String[] names = new String[items.length];
    for (int i = 0; i < items.length; i++) {
      names[i] = items[i].getLabel();
    }
    return names;
  }

  public lorviDex.binding7.Binding[] getRacks() {
    return new lorviDex.binding7.Binding[0];
  }

  public void onSlotChanged(lorviDex.binding7.RangeBinding[] range, lorviDex.binding7.RangeBinding selected,
                            lorviDex.binding7.Binding value) {
  }

  /**
   * Keeps the left and right pairs as given and also exposes each one as a Cell of row (a) and
   * cell (b).
   */
  public static final class SlotPair
  {
    public final lorviDex.util.Pair<lorviDex.binding7.Row<lorviDex.binding7.Bounds>, lorviDex.binding7.Bounds> leftSlot;
    public final lorviDex.util.Pair<lorviDex.binding7.Row<lorviDex.binding7.Track>, lorviDex.binding7.Track> rightSlot;

    /** The send target that is already in use: its row (a) and cell (b); the left slot. */
    public final Cell<lorviDex.binding7.Bounds> target;
    /** The track that already feeds the target: its row (a) and cell (b); the right slot. */
    public final Cell<lorviDex.binding7.Track> source;

    public SlotPair(lorviDex.util.Pair<lorviDex.binding7.Row<lorviDex.binding7.Bounds>, lorviDex.binding7.Bounds> left,
                    lorviDex.util.Pair<lorviDex.binding7.Row<lorviDex.binding7.Track>, lorviDex.binding7.Track> right) {
      leftSlot = left;
      rightSlot = right;
      target = new Cell<>(left.first, left.second);
      source = new Cell<>(right.first, right.second);
    }

    /** One cell of a route table together with the row it sits in. */
    public static final class Cell<T extends lorviDex.binding7.Track>
    {
      public final lorviDex.binding7.Row<T> a;
      public final T b;

      Cell(lorviDex.binding7.Row<T> row, T cell) {
        a = row;
        b = cell;
      }
    }
  }

  public abstract void visit(lorviDex.automix2.InsertDevice.InsertRouting mapping);

  /** Builds the slot menu: a "None" row and an "FX" row with one cell per rack. */
  public lorviDex.binding7.RowSet<lorviDex.binding7.Track> buildRackMenu() {
    // Cell ids are unique across the whole menu: the None cell is 0 and FX cells count up from 1
    // over every option's module list in turn. For example, modules with end indices 0 and 3 give
    // cells 1 "Rack 1" and 2 "Rack 4".
    lorviDex.binding7.RowSet<lorviDex.binding7.Track> slotRows = new lorviDex.binding7.RowSet<>();

    lorviDex.effect.EffectChain<?> ec = channel.effects;
    lorviDex.binding7.Row<lorviDex.binding7.Track> none = new lorviDex.binding7.Row<>("None", 0);
    lorviDex.binding7.Track noneCell = new lorviDex.binding7.Track(0, "None");
    // The None cell gets no span, so selecting it makes syncSlot clear the "fx" group.
    noneCell.isNone = true;
    none.cells.add(noneCell);
    slotRows.addRow(none);

    lorviDex.binding7.Row<lorviDex.binding7.Track> fxRow = new lorviDex.binding7.Row<>("FX", 1);
    slotRows.addRow(fxRow);

    int incr = 1;
    for(lorviDex.choice.ChoiceOption<?> option : ec.createItems() ) {
      List<lorviDex.effect.EffectNode<?>> modules = ec.getModuleList(option.index);
      for(lorviDex.effect.EffectNode<?> module : modules) {
        lorviDex.binding7.Track col = new lorviDex.binding7.Track(incr++, "Rack " + (1+module.getEndIndex()));
        col.span = new lorviDex.binding7.Track.Span(module, 0);
        fxRow.cells.add(col);
      }
    }

    return slotRows;
  }

  /**
   * Row 0 is the None row built by buildRackMenu; Integer.MIN_VALUE is treated the same.
   */
  protected boolean isUnassigned(lorviDex.util.Pair<Integer, Integer> kv) {
    int row = kv.second;
    return row == 0 || row == Integer.MIN_VALUE;

  }

  /** Keeps the "fx" group in step with the selected return slot. */
  static final class SlotSync
      implements lorviDex.observe.DataListener, lorviDex.datamodel.NodeListener
  {
    private final lorviDex.mixer7.ConsoleBase<?> channel;
    private final InsertSlot owner;
    private lorviDex.sync.Connection connection;
    private SlotSync(InsertSlot owner,  lorviDex.mixer7.ConsoleBase<?> channel) {
      this.owner = owner;
      this.channel = channel;
    }

    /**
     * The new value is not needed, because syncSlot rereads the start and end values from the
     * route itself.
     */
    @Override public final void dataChanged(Object newValue, Object origin) {
      Integer oldIdx = (Integer) newValue;
      syncSlot();
    }

    /**
     * Node changes take the same path as value changes, so both kinds of trigger give the same
     * result.
     */
    @Override
    public final void onNodeChanged(lorviDex.datamodel.Node2 v, String propertyName, Object value)
    {
      syncSlot();
    }

    /** Single handler for all triggers. */
    private void syncSlot() {
      final lorviDex.binding7.Bounds rtn = owner.returnRoute;
      lorviDex.binding7.RowSet<lorviDex.binding7.Track> rows = owner.buildRackMenu();
      // The start value must be a non-null Integer, since the cast and unboxing throw otherwise.
      int row = (Integer) rtn.getStart().getValue();
      lorviDex.observe.Property endProp = rtn.getEnd();
      lorviDex.util.Pair resolved = endProp != null
          ? rows.findCell(row, ((Integer) endProp.getValue()).intValue())
          : rows.findFirstCell(row);

      if(resolved==null) {
        clearSlot();
        return;
      }
      lorviDex.binding7.Track col = (lorviDex.binding7.Track) resolved.second;
      // null signifies none
      lorviDex.binding7.Track.Span span = col.span;

      if(span==null) {
        clearSlot();
        return;
      }

      lorviDex.effect.EffectNode node = channel.effects.moduleList.get(span.start);
      int startId = node.getStartIndex();
      int endId = Math.max( 0, span.length);

      lorviDex.effect.EffectChain<?> chain = owner.channel.effects;
      lorviDex.effect.EffectNode startNode = chain.moduleList.get(startId);
      lorviDex.datamodel.ContainerNode fxGroup = owner.getOrCreateGroup("fx");
      lorviDex.observe.Property slotProp = fxGroup.getAdapterByName("slot");
      lorviDex.datamodel.NodeRef target;

      // If the current "fx" group already points at the same start node with the same slot value,
      // the method stops here, so a repeated trigger does not reconnect or rebuild the group.
      if ((target=fxGroup.getChildOf(Params.InsertParams.rack)) != null && target.target == startNode
          && slotProp != null && ((Integer) slotProp.getValue()).intValue() == endId) {
        return;
      }

      // Only one connection is held at a time: the old one is disconnected before a new one, named
      // after the module, is connected to the chain.
      if (connection != null) {
        connection.disconnect();
      }

      connection = new lorviDex.sync.Connection(node.getName(), this);
      connection.connect(chain);

      // A fresh group is built each time rather than updating the old one, and it is added under
      // the same "fx" key.
      lorviDex.datamodel.ContainerNode group = new lorviDex.datamodel.ContainerNode();
      group.getProperty().key = "fx";
      group.bindTo(new lorviDex.datamodel.NodeRef(startNode), Params.InsertParams.rack);

      group.addNamedProperty("slot",
          lorviDex.data.DataAdapter.ofValue(Integer.valueOf(endId))).expanded().commit();

      owner.addChild(group, true);
    }


    /**
     * Both the connection and the "fx" child are dropped, so an unassigned route leaves no rack
     * binding behind.
     */
    private void clearSlot() {
      if (connection != null) { connection.disconnect(); }
      owner.remove("fx", true);
    }

  }
}
