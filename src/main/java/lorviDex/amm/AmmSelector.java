/*
 * Acts as one virtual AMM input. An integer selection picks an entry of the owning AmmMixer's
 * channel list, and the selector then mirrors that channel's children as its own. Changing the
 * selection calls setSource, which moves the path watcher to the new channel and rebuilds the
 * child list. The watcher calls onNodeChanged back, which rebuilds the children again whenever the
 * watched channel changes.
 */
package lorviDex.amm;

import lorviDex.channel6.Params;
import lorviDex.data.DataAdapter;
import lorviDex.datamodel.NodeListener;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.ParamAccess;
import lorviDex.mixerlist.ChannelControl;
import lorviDex.mixerlist.ChannelControl.NullChannelControl;
import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;
import lorviDex.watch.PathWatcher;

import java.util.List;

public final class AmmSelector extends ContainerNode implements ChannelControl, NodeListener
{
    ChannelControl source = new NullChannelControl();
    final AmmMixer slot;
    /**
     * 0xFFFF is the unassigned value; it matches the "None" choice offered by AmmSlotGroup.
     */
    final Property<Integer> selection = DataAdapter.ofValue(0xFFFF);
    boolean dirty = false;
    private PathWatcher view;

    public AmmSelector(AmmMixer slot) {
        this.slot = slot;
        selection.addListener((value, origin) -> {
            AmmMixer chPool = slot;
            List<AmmChannel> tid = chPool.channelList;
            // Negative or too-large indices, including 0xFFFF (65535), fall back to the empty
            // control.
            if (value < 0 || value >= tid.size()) {
                setSource(new NullChannelControl());
            } else {
                setSource(tid.get(value));
            }
        });
        setSource(new NullChannelControl());
    }

    private void setSource(ChannelControl source) {
        this.source = source;
        // rescan/reattach properties
        if (view != null) {
            // Detach first so the old channel stops sending change callbacks to this selector.
            view.detach();
        }
        // A source with an empty name gets no new watcher.
        if (!source.getName().isEmpty()) {
            // watch the new source
            view = new PathWatcher(source.getName(), this);
            // Every source given here is a node of the data model (an AmmChannel or the empty
            // control), so the watcher can follow it.
            view.attach((ParamAccess) source);
        }

        // Children are rebuilt before refresh so the view sees the new source's properties.
        getDetector();
        refresh();
    }

    /**
     * Clearing first drops the previous source's children, so a source switch leaves no entries
     * from the old channel.
     */
    private void getDetector() {
        // scan for available parameters
        children.clear();
        // the selection always comes first
        addTypedProperty(Params.AmmParams.ammSource, selection);
        for (Node2 child : source.getChildren()) {
            Node2 node = child;
            // Only children that have a default adapter are mirrored.
            if (node.getDefaultAdapter() != null) {
                addChild(node, false);
            }
        }
    }

    @Override
    public final void onNodeChanged(Node2 s, String prop, Object newValue) {
        // rebuild the children and update the view
        getDetector();
        refresh();
    }

    @Override
    public final boolean isActive() {
        // Active whenever the selection is anything other than 0xFFFF, even if it is out of range.
        return selection.getValue() != 0xFFFF;
    }

    @Override
    public final FloatValue getCurve() {
        return source.getCurve();
    }
}
