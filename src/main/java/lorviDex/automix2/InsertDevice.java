/*
 * Page for one insert slot of the preset, chosen by an index that is passed in as an argument and
 * kept in saved state. getName resolves that index to a slot, and attach calls it through the base
 * before handing the slot to the panel, so the slot is known by the time setDevice runs.
 * InsertPanel shows the slot's on/off button, its rack and return selectors, and an effect chain
 * that is rebuilt whenever the slot's fx subtree changes. Its gear toggle opens InsertRouting, a
 * popup that edits send and return routes, warns when a send target or return source is already in
 * use, and commits the routes once confirmed.
 */
package lorviDex.automix2;

import lorviDex.base.BaseWidget;
import lorviDex.binding7.Binding;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.Endpoint;
import lorviDex.binding7.RangeBinding;
import lorviDex.binding7.RouteSlot;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;
import lorviDex.channel5.Channel;
import lorviDex.channel6.InsertSlot;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.NodeListener;
import lorviDex.datamodel.PathUtil;
import lorviDex.devson.DevsonObject;
import lorviDex.effect.EffectNode;
import lorviDex.effect.EffectModule;
import lorviDex.frame.TitledBox;
import lorviDex.fxchain.FxChainView;
import lorviDex.fxmodel.FxParams;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.AlignBox;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.SplitLayout;
import lorviDex.panels.MainWidget;
import lorviDex.menu2.MenuItem;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.page.PageContext;
import lorviDex.popup.AbstractPopup;
import lorviDex.popup.Dialog;
import lorviDex.selector.DefaultSelector;
import lorviDex.selector.FxRackSelector;
import lorviDex.selector.ModuleSelector;
import lorviDex.signal.TapKind;
import lorviDex.guard.GatedSink;
import lorviDex.toggle.ToggleRow;
import lorviDex.app.Context;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.util.Pair;
import lorviDex.widgets.Widget;
import lorviDex.widget.ViewBase;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;
import lorviDex.widget3.Button;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class InsertDevice extends EffectDevice {
  private InsertSlot insertEffect;

  /**
   * Position in the preset's insert array, carried through args and saved state.
   */
  private int insertIndex;

  public InsertDevice(PageContext page, int id) {
    super(page, 68, id);
  }

  @Override
  public final void onArgs(int... params) {
    // Only the first argument is used; a call with no arguments keeps the current index.
    if (params.length > 0) {
      insertIndex = params[0];
    }
  }

  @Override
  public final int[] getArgs() {
    // One-element array that onArgs reads back as the index.
    return new int[] { insertIndex };
  }

  /**
   * Insert pages read and store their collapsed flag at channel index 0, where the base default is
   * 1.
   */
  @Override
  protected final int selectPrevious() {
    return 0;
  }

  @Override
  protected final String getName() {
    InsertSlot[] inserts = preset.getInserts();
    // An out-of-range index leaves insertEffect at its previous value, which is null on first use
    // and gives the title "Insert".
    if (insertIndex >= 0 && insertIndex < inserts.length) {
      insertEffect = inserts[insertIndex];
    }
    final String name;
    if (insertEffect == null) {
      name = "Insert";
    } else {
      name = insertEffect.getProperty().label;
    }
    return name;
  }

  @Override
  public final void restoreState(DevsonObject state) {
    // A missing key falls back to insert 0.
    insertIndex = state.getInt("insIdx", 0);
  }

  @Override
  public final void saveState(DevsonObject state) {
    state.putInt("insIdx", insertIndex);
  }

  @Override
  public final void attach() {
    super.attach();
    // With no resolved slot the panel gets no device, so its controls stay unbound.
    if (insertEffect == null) {
      return;
    }
    ((InsertPanel) content).setDevice(insertEffect);
  }

  @Override
  public final void addMenuItems(MenuItem menu) {
    addResizeControl(menu);
    super.addMenuItems(menu);
  }

  @Override
  protected final int getPresetLimit() {
    return 4096;
  }

  @Override
  protected final ViewBase selectNext() {
    // Each new controller gets a fresh panel; the slot is set on it later, in attach.
    return new InsertPanel(screen);
  }

  public static final class InsertPanel extends ViewBase implements NodeListener {
    private InsertSlot device;

    /**
     * An on/off button, bound in setDevice to the slot's insertEnabled value.
     */
    private final BindableButton levelSlider = new BindableButton.OnOffButton(game);
    private final ToggleRow gearSelector = new ToggleRow(game, "gear", "");
    private final FxRackSelector waveform = new FxRackSelector(game);
    private final MainWidget slotSelector = new MainWidget(game);

    private final LabelWidget routeView = new LabelWidget(game);

    /**
     * Built in the constructor because it needs the panel's font set; it is shown in compact form.
     */
    private final FxChainView fxChain;

    /**
     * Watches the slot's fx path with this panel as listener, which leads to onNodeChanged; it is
     * released in dispose.
     */
    GatedSink fxDisplay;

    public InsertPanel(Context ctx) {
      super(ctx);

      this.fxChain = new FxChainView(ctx, fontSet);
      this.fxChain.compact = true;

      gearSelector.label.setVisible(false);
      addChild(routeView);
      addChild(levelSlider);
      addChild(gearSelector);
      addChild(waveform);
      addChild(fxChain);
      addChild(slotSelector);

      waveform.longPressMode = true;
      // The preferred width is twice the measured width.
      waveform.setPreferredWidth(waveform.measure().width * 2);

      // Opens the routing popup for the current slot; the toggle is ignored until setDevice has
      // run.
      gearSelector.listener = v -> {
        if (this.device == null) {
          return;
        }
        new InsertRouting(ctx, this.device, InsertPanel.this.fontSet).buildMenu();
      };
    }

    @Override
    public final void onSelect(boolean selected) {
      if (this.fxChain == null) {
        return;
      }
      this.fxChain.setActive(selected);
    }

    @Override
    public final void handleInput(OverviewDevice src) {

    }

    /**
     * Does nothing; the controls are bound only through setDevice.
     */
    @Override
    public final void bindData(Channel channel, ConsoleBase<?> console) {
    }

    /**
     * Binds every control to the slot and registers this panel as listener on its "fx" subtree and
     * route start properties.
     */
    public final void setDevice(InsertSlot slot) {
      device = slot;
      // The path joins the slot name with "fx", so the sink follows that subtree of the slot.
      fxDisplay = new GatedSink(PathUtil.join(slot.getName(), "fx"), this);
      fxDisplay.bind(slot);

      levelSlider.bindValue(slot.insertEnabled);

      // The selector listens to the return route's start and to every rack binding's start, so its
      // labels follow route changes.
      slotSelector.selected = slot.returnRoute;
      slotSelector.listB = slot.buildRackMenu();
      slotSelector.selected.getStart().addListener(slotSelector);
      slotSelector.slots = slot.getRacks();
      // Filtered input rows are built only when the slot has racks.
      if (slotSelector.slots.length > 0) {
        slotSelector.listA = fontSet.createRouteConfig().getFilteredRows(slot);
      }

      for (Binding binding : slotSelector.slots) {
        binding.getStart().addListener(slotSelector);
      }

      slotSelector.updateLabels();
      // Runs the rebuild once with no change event, so the effect chain matches the slot's current
      // fx contents; it needs device to be set above.
      onNodeChanged(null, null, null);
      // Layout only runs once the panel has a size; before that layoutChildren is left to the normal
      // layout pass.
      if (width > 0) {
        layoutChildren();
      }
    }

    @Override
    public final void dispose() {
      super.dispose();
      if (fxDisplay != null) {
        fxDisplay.release();
        fxDisplay = null;
      }
    }

    @Override
    public final void layoutChildren() {
      // Layout waits until the font set exists.
      if (fontSet == null) {
        return;
      }
      DockLayout dock = new DockLayout(Metrics.gap);

      LinearLayout controlRow = new RowLayout(0, Metrics.gap);
      // The gear toggle is narrowed to 0.7 unit widths before the row is built.
      gearSelector.setWidth(Metrics.unitWidth * 0.7f);
      controlRow.addChild(levelSlider);
      controlRow.addChild(gearSelector);
      controlRow.addChild(slotSelector);
      controlRow.addChild(waveform);

      // The header pairs the padded control row with the route label, and the effect chain fills
      // the centre of the dock.
      SplitLayout header = new SplitLayout(
              new PaddedItem(controlRow.build()).getLayout(), routeView);
      dock.setTopChild(header);
      if (this.fxChain != null) {
        dock.centerChild = this.fxChain;
      }

      // The dock starts one gap below the panel's top and is one gap shorter.
      dock.setBounds(x, y + Metrics.gap, width, height - Metrics.gap);
    }

    @Override
    public final void onNodeChanged(Node2 node, String path, Object obj) {
      // Both views are hidden and disposed first, so any early return below leaves them hidden
      // until the fx subtree holds an effect again.
      this.fxChain.setVisible(false);
      this.waveform.setVisible(false);
      this.waveform.dispose();
      this.fxChain.dispose();

      Node2 container = device.getChild("fx");
      if (container == null) {
        return;
      }

      Node2 source;
      Node2 child = container.getChild(FxParams.Effect.KEY);
      // The effect may be wrapped in a ContainerNode, in which case its inner node is used.
      if (child instanceof ContainerNode) {
        source = ((ContainerNode) child).inner;
      } else {
        source = child;
      }
      if (!(source instanceof EffectNode)) {
        return;
      }
      EffectNode effect = (EffectNode) source;

      // The chain is bound to the font set's effect list at the effect's end index, with the
      // container's "slot" adapter as its modes.
      final Property modes = container.getAdapterByName("slot");
      this.fxChain.bind(
              this.fontSet.effects, effect.getEndIndex(), modes);
      EffectModule mod;
      mod = this.fontSet.effects.modules[effect.getEndIndex()];
      // The waveform returns only when the module at that index is available; the chain is shown
      // either way.
      if (mod.isAvailable()) {
        this.waveform.setRack(mod, this.fontSet.effects);
        this.waveform.setVisible(true);
      }

      this.fxChain.setVisible(true);
      this.setVisible(true);
    }
  }

  /**
   * Popup that edits one slot's return route, one send route per rack and the insert tap options.
   * Apply checks for conflicts before it commits anything.
   */
  public static final class InsertRouting extends AbstractPopup implements ClickListener {
    /**
     * Holds the send input rows; it gets exactly one entry, added only when the slot has racks.
     */
    private final List<RowSet<Bounds>> routeList
            = new ArrayList<>();
    /**
     * Listeners placed on each route's start property, kept so dispose can remove them.
     */
    private final List<RouteListener> routeListeners
            = new ArrayList<>();

    private final TitledBox<DefaultSelector> tapControl =
            new TitledBox<>(game,
                    new DefaultSelector(game), "Tap");
    private final TitledBox<ModuleSelector> returnControl;
    private TitledBox<InsertSendLayout> sendControl;
    private final Button applyControl = new Button(game, "Apply", 0);

    private final InsertSlot device;
    private final TableModel routing;
    private final ConsoleBase<?> source;

    private final RangeBinding returnRoute;
    private final RangeBinding[] sendRoutes;

    public InsertRouting(Context ctx,
                         InsertSlot slot,
                         ConsoleBase<?> console) {
      super(ctx);
      device = slot;
      source = console;
      routing = console.createRouteConfig();
      setTitle("Insert setup");

      final TableModel insertInput = console.createRouteConfig();

      final Bounds post = slot.returnRoute;
      final Binding[] racks = device.getRacks();

      returnRoute = RouteSlot.createSlot(post);
      // With no racks the single selector covers both send and return, so the box title says so.
      returnControl = new TitledBox<>(ctx,
              new ModuleSelector(ctx), racks.length == 0 ? "Send/Return" : "Return");
      addChild(returnControl);
      addRouteListener(returnRoute);
      returnControl.content.setModules(returnRoute,
              device.buildRackMenu(), console);

      // The array stays empty without racks, so the send loop in onClick never reads routeList.
      sendRoutes = new RangeBinding[racks.length];
      if (racks.length > 0) {
        final RowSet<Bounds> input =
                insertInput.getFilteredRows(slot);
        routeList.add(input);
        for (int i = 0; i < racks.length; i++) {
          Binding rack = racks[i];
          sendRoutes[i] = RouteSlot.createSlot(rack);
          addRouteListener(sendRoutes[i]);
        }
        sendControl = new TitledBox<>(ctx,
                new InsertSendLayout(ctx, sendRoutes, input, console),
                "Send");
        addChild(sendControl);
      }

      // The tap box shows only if its selector is still visible after the insert taps are set.
      tapControl.content.setOptions(slot.getTaps(TapKind.INSERT));
      tapControl.setVisible(tapControl.content.isVisible());
      addChild(tapControl);
      addChild(applyControl);
      applyControl.listener = this;
    }

    @Override
    public final void dispose() {
      super.dispose();
      // Removes each listener from the property it was added to in addRouteListener.
      for (RouteListener routeListener : routeListeners) {
        routeListener.signal.removeListener(routeListener);
      }
    }

    @Override
    public final float scaleWidth(float projectedWidth) {
      // The popup is capped at five unit widths and five unit heights.
      return Math.min(5 * Metrics.unitWidth, projectedWidth);
    }

    @Override
    public final float scaleHeight(float projectedWidth, float projectedHeight) {
      return Math.min(5 * Metrics.unitHeight, projectedHeight);
    }

    @Override
    public final void layoutContent(float x, float y, float width, float height) {
      DockLayout dock = new DockLayout(Metrics.gap);
      dock.setBottomChild(applyControl);

      // The tap and route groups are spaced ten gaps apart.
      LinearLayout contentRow = new RowLayout(0, 10 * Metrics.gap);

      if (tapControl.isVisible()) {
        contentRow.addChild(tapControl);
      }

      LinearLayout routeGroup = new FlexLayout(0, Metrics.gap);
      if (sendControl != null) {
        routeGroup.addChild(sendControl);
      }
      // The return selector is fixed at two unit widths.
      returnControl.measure();
      returnControl.setWidth(Metrics.unitWidth * 2);
      routeGroup.addChild(returnControl);
      contentRow.addChild(routeGroup.build());

      dock.centerChild = new AlignBox(contentRow.build())
              .getLayout();

      dock.getLayout().setBounds(x, y, width, height);
    }

    @Override
    public final void onClick(int position) {
      // Find a send target that already receives signal from another source
      InsertSlot.SlotPair conflict = null;
      // Every send is checked against the single shared input row set held in routeList.
      for (int sendIndex = 0; sendIndex < sendRoutes.length;
           sendIndex++) {
        RowSet<Bounds> inputRows = routeList.get(0);
        // The send's range is looked up in the input rows with the pair's second element passed
        // first. An enabled hit is then traced to the output row of its bus.
        Pair sendRange = Binding.rangeOf(sendRoutes[sendIndex]);
        Pair line = inputRows.findCell(
                ((Integer) sendRange.second).intValue(), ((Integer) sendRange.first).intValue());
        InsertSlot.SlotPair found;
        if (line != null && !((Bounds) line.second).disabled) {
          Pair range = Binding.rangeOf((Binding) line.second);
          Pair outPair = routing.getBusRows(((Endpoint) line.first).bus)
                  .findCell(((Integer) range.second).intValue(), ((Integer) range.first).intValue());
          // The target counts as a conflict only when its output track exists, is enabled and has
          // no sendMap pointing at this device. In that case the input line and the output track
          // are reported as a pair.
          found = outPair != null && !((Track) outPair.second).disabled
                  ? ((Track) outPair.second).sendMap != null && ((Track) outPair.second).sendMap.first == device ? null
                  : new InsertSlot.SlotPair(line, outPair) : null;
        } else {
          found = null;
        }
        // Each pass overwrites conflict, and the loop stops at the first non-null result, so
        // conflict ends as the first conflicting send or null.
        conflict = found;
        if (found != null) {
          break;
        }
      }

      // Find an earlier insert that already uses the same return source
      Pair<Channel, InsertSlot> match = null;
      // The do-while(false) block lets the checks below leave early with break.
      do {
        Pair returnRange = Binding.rangeOf(returnRoute);

        Pair returnCell = device.buildRackMenu().findCell(((Integer) returnRange.second).intValue(), ((Integer) returnRange.first).intValue());
        // A missing or disabled return cell skips the search, so match stays null.
        if (returnCell == null || ((Track) returnCell.second).disabled) {
          break;
        }
        Track.Span returnSpan = ((Track) returnCell.second).span;

        search:
        for (Channel channel : source.channels) {
          InsertSlot[] inserts = channel.getInserts();
          InsertSlot insert;
          // On the device's own channel the scan stops at the device, so only inserts before it
          // are compared; on other channels every insert is compared.
          for (int k = 0; k < inserts.length && (insert = inserts[k]) != device; k++) {
            Pair otherRange = Binding.rangeOf(insert.returnRoute);

            Pair otherCell = insert.buildRackMenu().findCell(((Integer) otherRange.second).intValue(), ((Integer) otherRange.first).intValue());
            Track track;
            // When both tracks have spans they match on an equal start if either span is unbound
            // or their lengths are equal. For example, start 3 length 2 matches start 3 length 2
            // or an unbound span, but not start 3 length 4. Otherwise the raw range pairs must be
            // equal.
            if (otherCell != null && (track = (Track) otherCell.second).span != null && returnSpan != null) {
              if (track.span.start == returnSpan.start
                      && (track.span.isUnbound() || returnSpan.isUnbound() || track.span.length == returnSpan.length)) {
                match = new Pair<>(channel, insert);
                break search;
              }
            } else if (Objects.equals(otherRange.first, returnRange.first) && Objects.equals(otherRange.second, returnRange.second)) {
              match = new Pair<>(channel, insert);
              break search;
            }
          }
        }
      } while (false);
      // With no conflict and no match, the routes are committed and the popup closes at once.
      if (conflict == null && match == null) {
        applyRoutes();
        close();
        return;
      }

      Pair<Channel, InsertSlot> entry = match;
      String msg = "";
      if (conflict != null) {
        msg += "The send target " +
                Track.describeTrack(conflict.target.b, conflict.target.a) + " is already receiving signal from " +
                Track.describeTrack(conflict.source.b, conflict.source.a) + "." + '\n';
      }
      if (entry != null) {
        msg += "The return source is already in use by " + entry.first + "." + '\n';
      }
      // The message puts each problem on its own line, then asks for confirmation.
      msg += "Assign anyways?";

      Dialog panel = new Dialog(game);
      panel.setLabelText(msg);
      panel.addButton("Yes",
              v -> {
                // On Yes, the routes are marked dirty, the matching insert, if any, visits this
                // popup, and then the routes are committed and the popup closes.
                clearRoutes();
                if (entry != null) {
                  entry.second.visit(this);
                }

                applyRoutes();
                InsertRouting.this.close();
              });
      // No has no action attached.
      panel.addButton("No", null);
      panel.setTitle("Routing conflict");
      panel.buildMenu();
    }

    /**
     * Marks each send route and the return route dirty.
     */
    private void clearRoutes() {
      for (RangeBinding sendRoute : sendRoutes) {
        sendRoute.markDirty();
      }
      returnRoute.markDirty();
    }

    /**
     * Marks every route dirty, then commits each send and then the return, with this popup passed
     * to each commit.
     */
    private void applyRoutes() {
      clearRoutes();
      for (RangeBinding sendRoute : sendRoutes) {
        sendRoute.commit(this);
      }
      returnRoute.commit(this);
    }

    /**
     * Registers on the route's start property and keeps the listener so dispose can remove it.
     */
    private void addRouteListener(RangeBinding route) {
      Property<Integer> property = route.getStart();
      RouteListener dataListener =
              new RouteListener(route, property);
      property.addListener(dataListener);
      routeListeners.add(dataListener);
    }

    final class RouteListener implements DataListener {
      final Binding sourceRoute;
      final Property<Integer> signal;

      RouteListener(Binding route, Property<Integer> destinations) {
        this.sourceRoute = route;
        this.signal = destinations;
      }

      @Override
      public final void dataChanged(Object newValue, Object source) {
        // Changes whose source is the device itself are ignored. Any other change to a route start
        // makes the device react, getting all routes and the one that changed.
        if (source == owner().device) {
          return;
        }
        owner().device.onSlotChanged(owner().sendRoutes, owner().returnRoute, this.sourceRoute);
      }

      private InsertRouting owner() {
        return InsertRouting.this;
      }
    }
  }

  /**
   * One ModuleSelector per send route, all sharing the same input rows, laid out in a row at two
   * unit widths each.
   */
  static final class InsertSendLayout extends BaseWidget {

    public InsertSendLayout(Context ctx,
                            RangeBinding[] sendRoutes,
                            RowSet<Bounds> inputRows,
                            ConsoleBase<?> console) {
      super(ctx);
      for (int i = 0; i < sendRoutes.length; i++) {
        ModuleSelector modSel = new ModuleSelector(ctx);
        modSel.setModules(sendRoutes[i], inputRows, console);
        addChild(modSel);
      }
    }

    @Override
    public final LayoutItem createLayout() {
      LinearLayout row = new RowLayout(0, Metrics.gap);
      for (Widget child : children) {
        child.setWidth(2 * Metrics.unitWidth);
        row.addChild(child);
      }
      return row.build();
    }
  }
}
