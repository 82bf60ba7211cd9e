/*
 * Picks a channel from one of four sources chosen by sourceType: the selected channel, the bus
 * master, a route of the current layer, or a route of a fixed layer. start subscribes to the
 * property and track host that the source needs, and stop removes the same subscriptions. Property
 * changes arrive in ChangeListener, which indexes the console channels directly or re-resolves the
 * layer route. Layer routes go through applyRoute, which also records the entry's type in
 * channelIndex so resolveIndex can report it.
 */
package lorviDex.controls;

import java.util.List;

import lorviDex.action2.ActionNode;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.settings4.ItemList;
import lorviDex.mix2.MixContext;
import lorviDex.entry.LayerEntry;
import lorviDex.devson.DevsonObject;
import lorviDex.track.Layer;
import lorviDex.track.Listener;
import lorviDex.track.TrackHost;

/**
 * Channel selection using selected channel, bus master, or active layer routes.
 * Dynamic selectors can move relative to the source they are configured to follow.
 */
public final class DynamicChannelSelector extends SelectorBase implements Listener {
    /**
     * Registered on selectedValue, and for source 2 also on baseOffset, so both kinds of change
     * reach onChannelChanged.
     */
    private final class ChangeListener implements DataListener {
        public final void onChannelChanged(Integer position) {
            if (sourceType == 1) {
                // Resetting to -99 makes resolveIndex fall back to the base lookup for sources
                // that are not layers.
                channelIndex = -99;
                selectChannel(sourceModel.getChannelAt(position));
            } else if (sourceType == 0) {
                channelIndex = -99;
                // A negative index or one past the end of the channel array selects no channel.
                if (position < sourceModel.channels.length && position >= 0)
                    selectChannel(sourceModel.channels[position]);
                else
                    selectChannel(null);
            } else if (sourceType == 2) refreshChannel();
        }

        @Override public final void dataChanged(Object newValue, Object origin) {
            onChannelChanged((Integer) newValue);
        }
    }

    private final ChangeListener listener = new ChangeListener();

    /**
     * Set only for sources 2 and 3. refreshChannel does nothing while it is null.
     */
    private TrackHost routing;
    public int sourceType, // 0: selected channel, 1: bus master, 2: current layer, 3: fixed layer
            offset, secondOffset;
    private Property<Integer> selectedValue, baseOffset;
    ConsoleBase<?> sourceModel;

    int channelIndex; // slot index of the resolved layer channel, -99 when unset

    public DynamicChannelSelector(MixContext ctx) {
        super("dynChSelect", ctx);
    }

    @Override public final String getLabel() {
        if (sourceType == 0) return "Selected ch";
        else if (sourceType == 1) return "Bus master";
        else if (sourceType == 3) return "Layer " + offset + "," + secondOffset;
        else return "Layer ch " + offset;
    }

    @Override public final void save(DevsonObject settings) {
        super.save(settings);
        settings.putInt("chSrc", sourceType);
        settings.putInt("offset", offset);
        settings.putInt("offset2", secondOffset);
    }

    @Override public final void load(DevsonObject settings) {
        super.load(settings);
        // "chSrc" is preferred, with the legacy "src" read as a fallback. If neither exists,
        // sourceType stays MIN_VALUE, which start treats as an unknown source.
        sourceType = settings.getInt("chSrc", Integer.MIN_VALUE);
        if (sourceType == Integer.MIN_VALUE) sourceType = settings.getInt("src", sourceType);
        offset = settings.getInt("offset", 0);
        secondOffset = settings.getInt("offset2", 0);
    }

    @Override public final void advance() {
        // For layer sources, advancing moves the route offset: offset for the current layer,
        // secondOffset for a fixed layer.
        if (sourceType == 2) ++offset; else if (sourceType == 3) ++secondOffset; else super.advance();
    }

    @Override public final void start() {
        if (sourceType == 0) selectedValue = context.getSelection().channel;
        else if (sourceType == 1) {
            // The bus master source always disables following.
            following = false;
            selectedValue = context.getRootModule().getLinkedProperty();
        } else if (sourceType == 2) {
            routing = context.getRootModule();
            routing.addListener(this);
            selectedValue = routing.getChooserProperty();
            baseOffset = routing.getOffsetProperty();
            // A change to the host's offset also fires the listener, which for this source
            // re-resolves the route.
            baseOffset.addListener(listener);
        } else if (sourceType == 3) {
            selectedValue = null;
            routing = context.getRootModule();
            routing.addListener(this);
        } else {
            selectedValue = null;
            // An unknown source returns before super.start, with no listener registered.
            return;
        }
        sourceModel = context.getConsole();

        refresh();
        if (selectedValue != null) {
            selectedValue.addListener(listener);
            // Pushes the current value once so a channel is selected right away, without waiting
            // for the first change. Source 3 has no property and resolves the route directly.
            listener.onChannelChanged(selectedValue.getValue());
        } else refreshChannel();
        super.start();
    }

    @Override public final void stop() {
        super.stop();
        if (selectedValue != null) {
            selectedValue.removeListener(listener);
            selectedValue = null;
        }
        // Undoes the registrations made in start for the same source type.
        if ((sourceType == 2 || sourceType == 3) && routing != null)
            routing.removeListener(this);
        if (sourceType == 2 && baseOffset != null) {
            baseOffset.removeListener(listener);
            baseOffset = null;
        }
    }

    @Override public final ItemList<ActionNode> buildMenu() {
        ItemList<ActionNode> menu = super.buildMenu();
        ActionNode channelItem = ActionNode.create("Channel"), channelProvider, sourceItem;
        channelProvider = channelItem;
        // Menu keys match the settings keys that save writes: a node's key names the field its
        // children's values fill.
        channelProvider.key = "chSrc";
        channelItem = channelProvider;
        sourceItem = ActionNode.create("Selected channel");
        sourceItem.value = 0;
        channelProvider.withProvider(sourceItem);
        sourceItem = ActionNode.create("Bus master");
        sourceItem.value = 1;
        channelProvider.withProvider(sourceItem);
        sourceItem = ActionNode.create("Current layer");
        sourceItem.value = 2;
        sourceItem.key = "offset";
        channelProvider.withProvider(sourceItem);
        // The current-layer source offers route offsets 0 to 39.
        for (int i = 0; i < 40; ++i) {
            ActionNode offsetItem = ActionNode.create("Offset " + i);
            offsetItem.value = i;
            sourceItem.withProvider(offsetItem);
        }
        TrackHost host = context.getRootModule();
        // Unlabelled holder whose 40 offset children are added to every layer item below.
        ActionNode offsetProv = ActionNode.create((String) null), offsetRoot;
        for (int i = 0; i < 40; ++i) {
            ActionNode offsetItem = ActionNode.create("Offset " + i);
            offsetItem.value = i;
            offsetProv.withProvider(offsetItem);
        }
        offsetRoot = offsetProv;

        sourceItem = ActionNode.create("Layer");
        sourceItem.value = 3;
        // Children of this node set offset to a layer index, and each layer item's children set
        // offset2 to a route index, matching how refreshChannel reads source 3.
        sourceItem.key = "offset";
        Layer layer;
        String label;
        // At least 32 layer entries are listed. With 5 layers, items 0 to 4 carry names and 5 to
        // 31 read "N/A". With 40 layers, all 40 are named.
        for (int i = 0, m = host.size(); i < Math.max(32, m); i++) {
            label = "" + i;
            if (i < m) {
                layer = host.getLayerAt(i);
                label += ": " + layer.getName();
            } else label += ": N/A";
            ActionNode layerItem = ActionNode.create(label);
            layerItem.value = i;
            layerItem.key = "offset2";
            // Every layer item gets references to the same offset child nodes.
            layerItem.children.addAll(offsetRoot.children);
            sourceItem.withProvider(layerItem);
        }
        channelProvider.withProvider(sourceItem);
        menu.items.add(0, channelItem);
        return menu;
    }

    @Override public final int resolveIndex() {
        // The slot index of a resolved route is used only while following the current-layer
        // source.
        if (following && sourceType == 2 && channelIndex != -99) return channelIndex;
        return super.resolveIndex();
    }

    @Override public final void refreshChannel() {
        if (routing == null) return;
        if (sourceType == 2) {
            Layer layer = routing.getLayer();
            applyRoute(layer, offset);
        } else if (sourceType == 3) {
            int layerCount = routing.size();
            // A layer index past the host's layer count selects no channel.
            if (offset >= layerCount) {
                selectChannel(null);
                return;
            }
            Layer layer = routing.getLayerAt(offset);
            applyRoute(layer, secondOffset);
        }
    }

    private void applyRoute(Layer layer, int offs) {
        List<?> routes = layer.getItems();
        // baseOffset is non-null only while source 2 is started. Example: offset 3 with a base of
        // 4 picks route 7. A result outside the route list selects no channel.
        if (baseOffset != null)
            offs += baseOffset.getValue();
        if (offs >= 0 && offs < routes.size()) {
            LayerEntry entry = (LayerEntry) routes.get(offs);
            channelIndex = entry.getType();
            selectChannel(entry.channel);
        } else {
            selectChannel(null);
        }
    }
}
