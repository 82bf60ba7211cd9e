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
    private final class ChangeListener implements DataListener {
        public final void onChannelChanged(Integer po) {
            // Bus master: the console maps the position to a channel, and any layer slot index is
            // cleared.
            if (sourceType == 1) {
                channelIndex = -99;
                selectChannel(sourceModel.getChannelAt(po));
            } else if (sourceType == 0) {
                channelIndex = -99;
                // Selected channel: a position outside the console's channel array selects nothing
                // instead of throwing.
                if (po < sourceModel.channels.length && po >= 0)
                    selectChannel(sourceModel.channels[po]);
                else
                    selectChannel(null);
            } else if (sourceType == 2) refreshChannel();
        }

        @Override public final void dataChanged(Object o, Object old) {
            // The property carries the channel position as an Integer.
            onChannelChanged((Integer) o);
        }
    }

    private final ChangeListener listener = new ChangeListener();

    private TrackHost routing;
    /**
     * offset is the layer route offset for type 2 and the layer number for type 3; secondOffset is
     * the route within that fixed layer.
     */
    public int sourceType, // 0: selected channel, 1: bus master, 2: current layer, 3: fixed layer
            offset, secondOffset;
    private Property<Integer> selectedValue, baseOffset;
    ConsoleBase<?> sourceModel;

    /**
     * Set only by applyRoute; the other source types reset it to -99.
     */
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

    @Override public final void save(DevsonObject sr) {
        super.save(sr);
        sr.putInt("chSrc", sourceType);
        sr.putInt("offset", offset);
        sr.putInt("offset2", secondOffset);
    }

    @Override public final void load(DevsonObject sr) {
        super.load(sr);
        // MIN_VALUE marks a missing "chSrc" key, and "src" is read as a fallback. If both are
        // absent, sourceType stays MIN_VALUE.
        sourceType = sr.getInt("chSrc", Integer.MIN_VALUE);
        if (sourceType == Integer.MIN_VALUE) sourceType = sr.getInt("src", sourceType);
        offset = sr.getInt("offset", 0);
        secondOffset = sr.getInt("offset2", 0);
    }

    @Override public final void advance() {
        // Advancing moves to the next route: offset for the current layer, secondOffset for a
        // fixed layer.
        if (sourceType == 2) ++offset; else if (sourceType == 3) ++secondOffset; else super.advance();
    }

    @Override public final void start() {
        if (sourceType == 0) selectedValue = context.getSelection().channel;
        else if (sourceType == 1) {
            // The bus master source never follows the selection.
            following = false;
            selectedValue = context.getRootModule().getLinkedProperty();
        } else if (sourceType == 2) {
            routing = context.getRootModule();
            routing.addListener(this);
            selectedValue = routing.getChooserProperty();
            baseOffset = routing.getOffsetProperty();
            // A change in the scroll offset re-resolves the route, because applyRoute adds it to
            // the offset.
            baseOffset.addListener(listener);
        } else if (sourceType == 3) {
            selectedValue = null;
            routing = context.getRootModule();
            routing.addListener(this);
        } else {
            selectedValue = null;
            // An unknown source type leaves the selector idle, and super.start() is not called.
            return;
        }
        sourceModel = context.getConsole();

        refresh();
        if (selectedValue != null) {
            selectedValue.addListener(listener);
            // Pushes the current value once so the channel is resolved before any change arrives.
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
        // Only the layer sources registered with the track host, so only they unregister.
        if ((sourceType == 2 || sourceType == 3) && routing != null)
            routing.removeListener(this);
        if (sourceType == 2 && baseOffset != null) {
            baseOffset.removeListener(listener);
            baseOffset = null;
        }
    }

    @Override public final ItemList<ActionNode> buildMenu() {
        ItemList<ActionNode> l = super.buildMenu();
        ActionNode an = ActionNode.create("Channel"), anprov, anProv1;
        anprov = an;
        anprov.key = "chSrc";
        an = anprov;
        anProv1 = ActionNode.create("Selected channel");
        anProv1.value = 0;
        anprov.withProvider(anProv1);
        anProv1 = ActionNode.create("Bus master");
        anProv1.value = 1;
        anprov.withProvider(anProv1);
        anProv1 = ActionNode.create("Current layer");
        anProv1.value = 2;
        anProv1.key = "offset";
        anprov.withProvider(anProv1);
        // Offsets 0 to 39 are offered, whatever the route count.
        for (int i = 0; i < 40; ++i) {
            ActionNode an1 = ActionNode.create("Offset " + i);
            an1.value = i;
            anProv1.withProvider(an1);
        }
        TrackHost t = context.getRootModule();
        ActionNode offsetProv = ActionNode.create((String) null), offsetRoot;
        for (int i = 0; i < 40; ++i) {
            ActionNode an1 = ActionNode.create("Offset " + i);
            an1.value = i;
            offsetProv.withProvider(an1);
        }
        offsetRoot = offsetProv;

        anProv1 = ActionNode.create("Layer");
        anProv1.value = 3;
        anProv1.key = "offset";
        Layer rt;
        String lbl;
        // At least 32 layer entries are listed; missing layers show "N/A". Each entry reuses the
        // same offset children.
        for (int i = 0, m = t.size(); i < Math.max(32, m); i++) {
            lbl = "" + i;
            if (i < m) {
                rt = t.getLayerAt(i);
                lbl += ": " + rt.getName();
            } else lbl += ": N/A";
            ActionNode an1 = ActionNode.create(lbl);
            an1.value = i;
            an1.key = "offset2";
            an1.children.addAll(offsetRoot.children);
            anProv1.withProvider(an1);
        }
        anprov.withProvider(anProv1);
        l.items.add(0, an);
        return l;
    }

    @Override public final int resolveIndex() {
        // While following a current-layer route, the resolved slot index wins over the base
        // resolution.
        if (following && sourceType == 2 && channelIndex != -99) return channelIndex;
        return super.resolveIndex();
    }

    @Override public final void refreshChannel() {
        if (routing == null) return;
        if (sourceType == 2) {
            Layer l = routing.getLayer();
            applyRoute(l, offset);
        } else if (sourceType == 3) {
            int m = routing.size();
            // For a fixed layer, offset is the layer number; an out-of-range layer selects
            // nothing.
            if (offset >= m) {
                selectChannel(null);
                return;
            }
            Layer l = routing.getLayerAt(offset);
            applyRoute(l, secondOffset);
        }
    }

    private void applyRoute(Layer l, int offs) {
        List<?> routes = l.getItems();
        if (baseOffset != null)
            offs += baseOffset.getValue();
        if (offs >= 0 && offs < routes.size()) {
            LayerEntry r = (LayerEntry) routes.get(offs);
            channelIndex = r.getType();
            selectChannel(r.channel);
        } else {
            selectChannel(null);
        }
    }
}
