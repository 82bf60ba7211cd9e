/*
 * Keeps an effect slot's header text in step with its module label. applyType records the slot
 * index and effect chain, then attaches a PathWatcher on that module's path so that each change
 * calls onNodeChanged. onNodeChanged reads the effect's label or falls back to the module list's
 * label. dispose detaches the watcher.
 */
package lorviDex.act;

import lorviDex.app.Context;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.NodeListener;
import lorviDex.datamodel.PathUtil;
import lorviDex.effect.EffectChain;
import lorviDex.effect3.EffectNode;
import lorviDex.fx.EffectBase;
import lorviDex.patch.FxSlotData;
import lorviDex.fxslot.SlotPaths;
import lorviDex.ui3.ClickListener;
import lorviDex.watch.PathWatcher;

public class ChannelPanelBase
        extends EffectNode.FxTypeNode
        implements NodeListener {
    protected int channelIndex;
    protected    EffectChain<?> dataSource;
    private PathWatcher updater;

    public ChannelPanelBase(Context context) {
        super(context);
    }

    @Override
    public void applyType(FxSlotData slotData, ClickListener clickListener) {
        // Index and chain are stored before the watcher is built because its path uses both.
        channelIndex = slotData.index;
        dataSource = slot.effects;
        super.applyType(slotData, clickListener);
        updater = new PathWatcher(PathUtil.join(dataSource.getName(), SlotPaths.modulePath, channelIndex), this);
        updater.attach(dataSource);
        // Sets the header once now instead of waiting for the first change.
        onNodeChanged(null, null, null);
    }

    @Override
    public final void dispose() {
        super.dispose();
        // updater is null when applyType never ran.
        if (updater != null) {
            updater.detach();
        }
    }

    @Override
    public final void onNodeChanged(Node2 node, String name, Object value) {
        String label;
        // Fall back to the module's own label when the effect has none.
        if ((label = ((EffectBase) dataSource.modules[channelIndex]).label) == null) {
            label = dataSource.moduleList.get(channelIndex).getLabel();
        }
        fxSelector.setHeaderText(label);
    }
}
