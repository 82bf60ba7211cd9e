/*
 * Settings page that lists a track source's output targets, which are layers and spacers, along
 * with its sends on fader, and lets the user reorder, add, duplicate, delete, edit and reset them.
 * initView builds a LayerList: its ChannelsPanel holds one LayerRow per target and its SendsPanel
 * holds one SendToggle per send. Row menu choices and drags come back into this page through
 * onItemChanged and positionChanged. Most edits change the TrackSource and then call onResume,
 * which disposes the list and saves through LayerStore, then initView, which builds the list again
 * from the new state.
 */
package lorviDex.layers;

import lorviDex.rowviews.ActionPanel;
import lorviDex.util.ArrayUtil;
import lorviDex.base.BaseWidget;
import lorviDex.storage.LayerData;
import lorviDex.storage.ItemData;
import lorviDex.channels.SendSlot;
import lorviDex.app.Context;
import lorviDex.data.DataAdapter;
import lorviDex.devson.DevsonException;
import lorviDex.endpoint.Endpoint;
import lorviDex.app3.MainFrame;
import lorviDex.icons.Icons;
import lorviDex.index.Indexed;
import lorviDex.label2.TextLabel;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.WeightedLayout;
import lorviDex.lists.ReorderableList;
import lorviDex.menu2.MenuItem;
import lorviDex.menu2.MenuPopup;
import lorviDex.mix2.MixService;
import lorviDex.widgets.ListWidget;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.OutputTarget;
import lorviDex.node.Node2;
import lorviDex.notify.NoticeDispatch;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.page.PageContext;
import lorviDex.popup.Dialog;
import lorviDex.popup.ListPopup;
import lorviDex.route.Route;
import lorviDex.routing.RoutingHost;
import lorviDex.rows.RowListener;
import lorviDex.selector.DefaultSelector;
import lorviDex.settings5.AppPage;
import lorviDex.settings5.SettingsScreen;
import lorviDex.storage.LayerStore;
import lorviDex.support.ListUtils;
import lorviDex.track.Layer;
import lorviDex.track.LayerState;
import lorviDex.track.TrackSource;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.ui3.PositionListener;
import lorviDex.widgets.Widget;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;
import lorviDex.widget3.Button;
import lorviDex.widget3.ModeButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LayersScreen extends AppPage
        implements RowListener, DataListener, PositionListener {
    private TrackSource trackSource;
    private ListWidget<LayerList> layerList;
    /**
     * Selected channels per layer. The initial 8 is replaced in initView by the model default.
     * This page listens to it, so dataChanged sees every change, including those made with this
     * page as origin.
     */
    private final Property<Integer> channelCount = DataAdapter.<Integer>ofValue(Integer.valueOf(8));

    public LayersScreen(PageContext router) {
        super(router, 19);
        this.channelCount.addListener(this);
    }

    @Override
    public final void initView() {
        super.initView();
        this.context.setTitle("Layers Overview");

        // The track source has to be set before LayerList is built, because both panels read
        // targets and sends from it in their constructors.
        this.trackSource = (TrackSource) ((MainFrame) this.service).rootModule;
        LayersScreen.LayerList layerListContent = new LayersScreen.LayerList(this.context, this.console, this.trackSource, this, this);
        this.layerList = new ListWidget<LayersScreen.LayerList>(this.context, layerListContent);
        // Passing this page as origin makes dataChanged skip the reset prompt while the stored
        // value is loaded.
        this.channelCount.setValue(Integer.valueOf(this.model.getDefaultChannelsPerLayer()), this);
        layerListContent.channelsPanel.visibleChannelsRow
                .bindSelection(this.channelCount, TrackSource.defaultOptions());
        this.context.addView(this.layerList);
    }

    @Override
    public final void loadSettings() {
        // Writes the current selection into the config before the superclass runs; resetLayers
        // calls this first so the chosen count is stored before it checks the model default.
        this.modelConfig.putInt("defaultChannelsPerLayer", this.channelCount.getValue().intValue());
        super.loadSettings();
    }

    @Override
    public final void onResume() {
        // Tears down the current list so the following initView can build a fresh one; the null
        // check means a second call with no initView in between leaves the list alone.
        if (this.layerList != null) {
            this.layerList.dispose();
            this.layerList = null;
        }

        super.onResume();
        try {
            // Persists the layer setup on every call; an IOException is dropped, so the page
            // carries on without the save.
            LayerStore.save(this.context, (MixService) this.service);
        } catch (IOException ignored) {
        }
    }

    @Override
    public final boolean handleMenuAction(int dialogTag) {
        // Tags match the ids given in buildMenu: 6 is Spacer, 37 is Layer, 10 is Save/Load and 38
        // is Restore Default.
        if (dialogTag == 6) {
            // A spacer is a target built from the active mode with no layer behind it; the rebuild
            // that follows shows it as the last row.
            this.trackSource.addTarget(new OutputTarget(OutputTarget.MODE_ACTIVE.intValue()));
            this.onResume();
            this.initView();
            return true;
        } else if (dialogTag == 37) {
            TrackSource trackSource = this.trackSource;
            // The new layer is appended, so size() - 1 is its position; with 4 targets before the
            // add, the layer page opens on index 4.
            Layer layer = trackSource.layerFactory.create();
            trackSource.addTarget(new OutputTarget(layer));
            LayerScreen layerScreen = new LayerScreen((PageContext) this.screen, this.trackSource.size() - 1);
            this.context.openPage(layerScreen);
            return true;
        } else {
            // Save/Load and Restore Default do not rebuild here; a rebuild happens only later,
            // through the page or popup they open.
            if (dialogTag == 10) {
                SettingsScreen settingsScreen = (SettingsScreen) ((RoutingHost) this.host).getPage(18);
                this.context.openPage(settingsScreen);
            } else if (dialogTag == 38) {
                (new ListPopup(this.context, "Reset", new String[]{"Layers", "Sends on fader"},
                        index -> {
                    // Popup index 0 is the "Layers" entry; index 1 empties the sends list and
                    // rebuilds, so the sends panel comes back empty.
                    if (index == 0) {
                        this.resetLayers();
                    } else {
                        this.trackSource.setSends(new ArrayList<>());
                        this.onResume();
                        this.initView();
                    }

                })).buildMenu();
            }

            return true;
        }
    }

    @Override
    public final void buildMenu(MenuItem menu) {
        MenuItem addMenu;
        (addMenu = menu.addItem("Add", "new", 0)).addItemWithId(37, "Layer", Icons.DEFAULT, 0);
        addMenu.addItemWithId(6, "Spacer", Icons.DEFAULT, 0);
        menu.addItemWithId(10, "Save/Load", "folder", 0);
        menu.addItemWithId(38, "Restore Default", "undo", 0);
    }

    private void resetLayers() {
        this.loadSettings();
        // channel count 200: derive the layer count from the available width
        if (this.model.getDefaultChannelsPerLayer() == 200) {
            // Reads layerList.width, so this relies on the list still being built when a reset is
            // chosen. The ratio is rounded up and clamped to 4..40, so a ratio of 2 gives 4 layers
            // and a ratio of 57 gives 40.
            int layerCount = Math.min(40, Math.max(4, (int) Math.ceil((double) (this.layerList.width / Metrics.columnWidth))));
            this.trackSource.setLayerCount(layerCount);
        } else {
            this.trackSource.resetDefaults();
        }

        // Layer counts changed, so the list is disposed, saved and built again.
        this.onResume();
        this.initView();
    }

    @Override
    public final void positionChanged(int from, int to) {
        // Called by the ChannelsPanel's ReorderableList, which was given this page as its
        // callback. Only the model order is changed and announced here; the list is not rebuilt.
        ListUtils.moveItem(this.trackSource.targets, from, to);
        this.trackSource.notifyChanged();
    }

    /**
     * source is the target position to copy; copy is the value written into each copied item's
     * source, or -99 to keep the copied layer's own values. The duplicate always goes at the end
     * of targets.
     */
    private void addLayer(int source, int copy) {
        try {
            TrackSource trackSource = this.trackSource;
            OutputTarget target = trackSource.targets.get(source);
            OutputTarget duplicate;
            // Passive mode marks a layer-backed target, so only that case gets a new Layer; a
            // spacer copy is appended as a bare target of the same mode.
            if ((duplicate = new OutputTarget(target.mode)).mode == OutputTarget.MODE_PASSIVE.intValue()) {
                // Exports the existing layer's setup so it can be loaded into the new layer, which
                // keeps the original layer unchanged.
                LayerData cfg = target.configure(trackSource.getEntryFactory());
                Layer layer = trackSource.layerFactory.create();

                // -99 keeps the channels of the original layer
                if (copy != -99) {
                    // For example, copy 3 sets every copied item's source to 3 before the load.
                    Iterator iter = cfg.items.iterator();
                    while (iter.hasNext()) {
                        ((ItemData) iter.next()).source = copy;
                    }
                }

                layer.load(cfg, trackSource.getEntryFactory(), trackSource.sourceProvider, trackSource.getConsole());
                duplicate.source = layer;
            }

            trackSource.targets.add(duplicate);
            trackSource.notifyChanged();
            this.onResume();
            this.initView();
        } catch (DevsonException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void dataChanged(Object newValue, Object origin) {
        // Skips changes made by this page itself, such as the load in initView. It also skips 200,
        // because resetLayers derives the layer count from the width in that case instead of
        // resetting to a fixed count.
        if (origin != this && ((Integer) newValue).intValue() != 200) {
            (new Dialog(this.context, "Reset layers?")).setLabelText("Do you want to reset all layers to match the selected channel count?")
                    .addButton("Yes", which -> this.resetLayers())
                    .addButton("No", null).buildMenu();
        }

    }

    /**
     * id is the id of the chosen menu item: 0 means Delete, 1 means Duplicate, and anything
     * else, in practice 2 for Edit, opens the layer page. item is the row position as an
     * Integer.
     */
    @Override
    public final void onItemChanged(int id, Object item) {
        int rowIndex = ((Integer) item).intValue();
        if (id == 0) {
            // Deleting the only remaining target is refused with a notice, so the list never goes
            // empty through this path.
            if (this.trackSource.size() == 1) {
                NoticeDispatch.report(this.context, "You need at least one layer", 0);
                return;
            }
            OutputTarget target;
            String name;
            // Spacer targets have no layer, so the name falls back to "Spacer".
            if ((target = (OutputTarget) this.trackSource.getTargets().get(rowIndex)).source == null) {
                name = "Spacer";
            } else {
                name = new StringBuilder("Layer ").append(target.source.getName()).toString();
            }

            (new Dialog(this.context, "Delete " + name + "?")).addButton("No", null).addButton("Yes", which -> {
                TrackSource trackSource = this.trackSource;
                OutputTarget removed;
                // The target is removed only after "Yes". A layer target first detaches the
                // endpoint of each of its active routes from the route manager and then clears the
                // layer; a spacer has nothing to release.
                if ((removed = trackSource.targets.remove(rowIndex)).mode == OutputTarget.MODE_PASSIVE.intValue()) {
                    for (Route route : removed.source.getRoutes()) {
                        if (route.isActive()) {
                            trackSource.routeManager.detach((Endpoint) route.target);
                        }
                    }

                    removed.source.clear();
                }

                trackSource.notifyChanged();
                this.onResume();
                this.initView();
            }).setTitle("Delete layer?").buildMenu();
            return;
        }
        if (id == 1) {
            OutputTarget target;
            // A spacer copy needs no mix choice, so it is duplicated at once; its copy value is
            // never read, because addLayer uses it only for passive targets.
            if ((target = (OutputTarget) this.trackSource.getTargets().get(rowIndex)).mode == OutputTarget.MODE_ACTIVE.intValue()) {
                this.addLayer(rowIndex, -1);
                return;
            }
            // Starts at -99, meaning keep the channels. The dialog's panel writes the chosen mix
            // into this adapter, and Ok reads it back.
            DataAdapter targetMix = DataAdapter.ofValue(Integer.valueOf(-99));
            LayersScreen.DuplicateLayerDialog dialog;
            (dialog = new LayersScreen.DuplicateLayerDialog(this.context, this.trackSource, target, targetMix))
                    .addButton("Ok", which -> this.addLayer(rowIndex, ((Integer) targetMix.getValue()).intValue()));
            dialog.addButton("Cancel", null);
            dialog.buildMenu();
            return;
        }

        // Edit opens the layer page by the layer's position in trackSource.layers, found by
        // identity, which can differ from the row position when spacers come first; if the layer
        // is not found, -1 is passed.
        TrackSource trackSource = this.trackSource;
        Layer layer = trackSource.targets.get(rowIndex).source;
        int layerIndex = -1;
        for (int i = 0; i < trackSource.layers.size(); i++) {
            if (trackSource.layers.get(i) == layer) {
                layerIndex = i;
                break;
            }
        }
        LayerScreen layerScreen = new LayerScreen((PageContext) this.screen, layerIndex);
        this.context.openPage(layerScreen);
    }

    /**
     * Arranges the two panels. Below 5 units of width they share the area equally; otherwise the
     * channels panel fills the centre and the sends panel is docked right at 3 units wide.
     */
    static final class LayerList extends BaseWidget {
        private final LayersScreen.SendsPanel sendsPanel;
        final LayersScreen.ChannelsPanel channelsPanel;

        public LayerList(Context context, ConsoleBase console, TrackSource trackSource, LayersScreen channelCallback, LayersScreen layerCallback) {
            super(context);
            this.channelsPanel = new LayersScreen.ChannelsPanel(context, trackSource, channelCallback, layerCallback);
            this.sendsPanel = new LayersScreen.SendsPanel(context, console, trackSource);
            this.addChild(this.channelsPanel);
            this.addChild(this.sendsPanel);
        }

        @Override
        public final void layout() {
            if (this.width < Metrics.unit * 5.0F) {
                WeightedLayout weighted;
                (weighted = new WeightedLayout(1)).addChild(this.channelsPanel, 1.0F);
                weighted.addChild(this.sendsPanel, 1.0F);
                weighted.getLayout().setBounds(this.x, this.y, this.width, this.height);
            } else {
                DockLayout dock;
                (dock = new DockLayout(Metrics.gap * 2.0F)).centerChild = this.channelsPanel;
                this.sendsPanel.invalidate();
                this.sendsPanel.setWidth(Metrics.unit * 3.0F);
                dock.setRightChild(this.sendsPanel);
                dock.getLayout().setBounds(this.x, this.y, this.width, this.height);
            }

        }
    }

    /**
     * Built only for layer targets, because the label reads target.source. Its mix panel is bound
     * to the adapter that the caller's Ok button reads.
     */
    static final class DuplicateLayerDialog extends Dialog {
        private final LayerScreen.MixTargetPanel mixTargetPanel = new LayerScreen.MixTargetPanel(this.context);

        public DuplicateLayerDialog(Context context, TrackSource model, OutputTarget target, DataAdapter output) {
            super(context);
            this.setTitle("Duplicate layer");
            this.setLabelText(new StringBuilder("This will duplicate the layer ").append(target.source.getName())
                    .append(" and adjust the target mix of the copy.").toString());
            this.mixTargetPanel.bind(output, model);
            this.addChild(this.mixTargetPanel);
        }

        @Override
        public final LayoutItem createContent() {
            DockLayout dock;
            (dock = new DockLayout(Metrics.gap)).setTopChild(this.mixTargetPanel);
            dock.centerChild = this.labelText;
            return dock.getLayout();
        }
    }

    /**
     * Pairs a send's content widget with a Visible button that flips the send's enabled flag. The
     * click is then forwarded so the owner can push the sends list. Index changes are passed to
     * the content.
     */
    static final class SendToggle<T extends Widget & Indexed> extends BaseWidget implements ClickListener, Indexed {
        private final Button visibleToggle = new Button(this.context, "Visible", 0);
        private final SendSlot sendSlot;
        private final T content;
        public ClickListener clickListener;

        public SendToggle(Context context, SendSlot sendSlot, T content) {
            super(context);
            this.sendSlot = sendSlot;
            this.content = content;
            this.addChild(this.visibleToggle);
            this.addChild(content);
            this.visibleToggle.setChecked(sendSlot.enabled);
            this.visibleToggle.listener = this;
        }

        @Override
        public final void onClick(int which) {
            // The flag lives on the SendSlot object itself, and that object is shared with the
            // copied list in SendsPanel, because an ArrayList copy holds the same elements.
            this.sendSlot.enabled = !this.sendSlot.enabled;
            this.visibleToggle.setChecked(this.sendSlot.enabled);
            if (this.clickListener != null) {
                this.clickListener.onClick(which);
            }

        }

        @Override
        public final void setIndex(int index) {
            ((Indexed) this.content).setIndex(index);
        }

        @Override
        public final LayoutItem createLayout() {
            LinearLayout row;
            (row = new RowLayout(2, Metrics.gap * 4.0F)).addChild(this.content);
            row.addChild(this.visibleToggle);
            return row.getLayout();
        }
    }

    static final class SendsPanel extends BaseWidget {
        private final TextLabel sendsHeader = new TextLabel(this.context, "Sends on Fader");
        private final ReorderableList<SendToggle<?>> sendsList;
        private final LabelWidget sendsSpacer = new LabelWidget(this.context);

        SendsPanel(Context context, ConsoleBase console, TrackSource trackSource) {
            super(context);
            this.addChild(this.sendsSpacer);
            this.addChild(this.sendsHeader);
            // Working copy of the sends. Both a reorder and a toggle click hand the whole copy to
            // setSends, so the track source always receives the full list in the displayed order.
            final List<SendSlot> sendsCopy = new ArrayList<>(trackSource.sends);
            this.sendsList = new ReorderableList<>(context, (from, to) -> {
                ListUtils.moveItem(sendsCopy, from, to);
                trackSource.setSends(sendsCopy);
            });
            for (SendSlot sendSlot : sendsCopy) {
                Node2 cell;
                // A send with no console cell gets a placeholder labelled with its id. That
                // placeholder has no clickListener, so toggling it changes the flag without
                // calling setSends.
                if ((cell = console.getCell(sendSlot.sendId)) == null) {
                    this.sendsList.add(new SendToggle(context, sendSlot, new BindableButton(context, "N/A send " + sendSlot.sendId)));
                    continue;
                }
                SendToggle toggle;
                ((ModeButton) (toggle = new SendToggle<>(context, sendSlot, new ModeButton(context, ""))).content).setMode(cell.getMode());
                ((ModeButton) toggle.content).applyValue(cell.getTarget().isActive());
                toggle.clickListener = index -> trackSource.setSends(sendsCopy);
                this.sendsList.add(toggle);
            }

            this.addChild(this.sendsList);
        }

        @Override
        public final LayoutItem createLayout() {
            this.sendsList.setSize(-1.0F, -1.0F);
            LinearPanel panel;
            (panel = new LinearPanel(this.sendsHeader, this.sendsSpacer, this.sendsList)).getLayout();
            return panel;
        }
    }

    static final class ChannelsPanel extends BaseWidget {
        private final TextLabel layersHeader = new TextLabel(this.context, "Layers");
        private final TextLabel channelsHeader = new TextLabel(this.context, "Channels per layer:");
        /**
         * Left package-visible because initView binds it to channelCount with the default options.
         */
        final DefaultSelector visibleChannelsRow = new DefaultSelector(this.context, "Visible channels per layer");
        private final ReorderableList<LayersScreen.LayerRow> layerRowList;
        private final LabelWidget headerSpacer = new LabelWidget(this.context);

        public ChannelsPanel(Context context, TrackSource trackSource, LayersScreen channelCallback, LayersScreen layerCallback) {
            super(context);
            this.addChild(this.headerSpacer);
            this.addChild(this.layersHeader);
            this.addChild(this.channelsHeader);
            this.addChild(this.visibleChannelsRow);
            // Drag reorders go to the page's positionChanged; rows are added in target order, so a
            // row's position matches its target's index.
            this.layerRowList = new ReorderableList<>(context, channelCallback);

            for (Object target : trackSource.getTargets()) {
                this.layerRowList.add(new LayersScreen.LayerRow(context, (OutputTarget) target, layerCallback));
            }

            this.addChild(this.layerRowList);
        }

        @Override
        public final LayoutItem createLayout() {
            DockLayout dock = new DockLayout(Metrics.gap);
            LinearLayout row = new RowLayout(0, Metrics.gap);
            // Fixed header width so the selector takes the rest of the row.
            this.channelsHeader.setWidth(Metrics.unit * 2.0F);
            row.addChild(this.channelsHeader);
            row.addChild(this.visibleChannelsRow);
            dock.setTopChild(row.getLayout());
            dock.centerChild = this.layerRowList;
            return new LinearPanel(this.layersHeader, this.headerSpacer, dock.getLayout()).getLayout();
        }
    }

    /**
     * One row per target. Menu ids 0 Delete, 1 Duplicate and, for layers only, 2 Edit are the ids
     * onItemChanged dispatches on, whether chosen from the side buttons or from the popup.
     */
    final static class LayerRow extends BaseWidget implements ClickListener, Indexed {
        final ActionPanel.ActionButtons rowControls;
        final BindableButton rowContent;
        final Button visibleToggle = new Button(this.context, "Visible", 0);
        final RowListener<Integer> channelCallback;
        MenuItem[] menuItems;

        public LayerRow(Context context, OutputTarget target, LayersScreen channelCallbackOwner) {
            super(context);
            this.channelCallback = channelCallbackOwner;
            this.menuItems = new MenuItem[]{new MenuItem(0, "Delete", "trash", 0),
                    new MenuItem(1, "Duplicate", "copy", 0)};
            LayerState layerState;
            // Layer targets get a ModeButton named after the layer, with its mode set from the
            // level only when the state's mode is nonzero. The Visible button flips
            // layerState.visible directly, with no page rebuild. Spacers get a plain button and a
            // hidden toggle.
            if (target.mode == OutputTarget.MODE_PASSIVE.intValue()) {
                this.menuItems = ArrayUtil.concat(this.menuItems,
                        new MenuItem[]{new MenuItem(2, "Edit", "gear", 0)});
                ModeButton modeButton = new ModeButton(context, target.source.getName());

                if ((layerState = target.source.getState()).mode != 0) {
                    modeButton.setMode(target.source.getState().level.getValue());
                }

                this.rowContent = modeButton;
                this.visibleToggle.setChecked(layerState.visible);
                this.visibleToggle.listener = (which) -> {
                    layerState.visible = !layerState.visible;
                    this.visibleToggle.setChecked(layerState.visible);
                };
            } else {
                this.rowContent = new BindableButton(context, "Spacer");
                this.visibleToggle.setVisible(false);
            }

            this.rowControls = new ActionPanel.ActionButtons(context, this.menuItems);
            this.rowControls.clickListener = this;
            this.addChild(this.rowControls);
            this.addChild(this.rowContent);
            this.addChild(this.visibleToggle);
            // Tapping the row opens the same menu items as a popup and forwards the chosen id,
            // together with the value the button passes to its listener, to the page.
            this.rowContent.listener = index -> MenuPopup.create(context, this.rowContent.label.getText(), menuItems,
                    (i) -> channelCallbackOwner.onItemChanged(i, Integer.valueOf(index))).buildMenu();
            this.offset.x = -1.0F;
            this.offset.y = -1.0F;
        }

        @Override
        public final void layout() {
            // The side buttons show only above 3.3 units and take at most half the width or 2.5
            // units; at 4 units wide they get min(2, 2.5) = 2 units.
            this.rowControls.setVisible(this.width > Metrics.unit * 3.3F);
            this.rowControls.setWidth(Math.min(this.width * 0.5F, Metrics.unit * 2.5F));
            DockLayout outer = new DockLayout(Metrics.gap);
            DockLayout inner;
            (inner = new DockLayout(Metrics.gap)).centerChild = this.rowContent;
            inner.setRightChild(this.visibleToggle);
            outer.centerChild = inner;
            if (this.rowControls.isVisible()) {
                outer.setRightChild(this.rowControls);
            }

            outer.getLayout().setBounds(this.x, this.y, this.width, this.height);
        }

        @Override
        public final void setIndex(int index) {
            // The stored position is what onClick later reports as the row, so it has to track the
            // row's current place after a reorder.
            this.rowContent.slot = index;
        }

        @Override
        public final void onClick(int which) {
            // which is the id of the side button that was pressed, paired with the row position
            // stored in the button's slot.
            this.channelCallback.onItemChanged(which, this.rowContent.slot);
        }
    }
}
