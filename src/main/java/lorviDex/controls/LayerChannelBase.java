/*
 * Wraps a nested DynamicChannelSelector whose source type each subclass fixes in configure.
 * configure runs in the constructor and again after load, because selector.load overwrites
 * sourceType from settings. Channel changes from the selector are queued on the executor and
 * rebind the control unless the channel and index are unchanged.
 */
package lorviDex.controls;

import java.util.List;

import lorviDex.action2.ActionNode;
import lorviDex.channel5.Channel;
import lorviDex.layer.ParameterListener;
import lorviDex.settings4.ItemList;
import lorviDex.mix2.MixContext;
import lorviDex.devson.DevsonObject;

/**
 * Shared base for channel controls that follow a dynamic channel selector.
 * Subclasses set the selector source type in the configure() hook.
 */
public abstract class LayerChannelBase extends RoutableChannel implements ParameterListener {
    protected final DynamicChannelSelector selector;

    public LayerChannelBase(String id, MixContext ctx) {
        super(id, ctx);
        selector = new DynamicChannelSelector(ctx);
        selector.nested = true;
        selector.setListener(this);
        // The selector is assigned before the hook runs, so configure can set its fields.
        configure();
    }

    public final DynamicChannelSelector getSelector() { return selector; }

    protected abstract void configure();

    @Override public final void advance() { selector.advance(); }

    @Override public final void save(DevsonObject sr) {
        selector.save(sr);
        super.save(sr);
    }

    @Override public void load(DevsonObject sr) {
        selector.load(sr);
        super.load(sr);
        // Reapplied because selector.load has just replaced sourceType with the stored value.
        configure();
    }

    @Override public final void start() {
        selector.following = followSelection;
        resolveIndex();
        selector.start();
    }

    @Override public final void stop() {
        selector.dispose();
        super.stop();
    }

    @Override public final ItemList<ActionNode> buildMenu() {
        ItemList<ActionNode> l = super.buildMenu();
        List<ActionNode> items = selector.buildMenu().items.get(0).children;
        ActionNode an;
        // Shows only the part of the selector's menu whose value equals the configured source, and
        // only when it has children. For source 3 that is the layer list.
        for (int i = 0; i < items.size(); ++i) if ((an = items.get(i)).value.equals(selector.sourceType)) {
            if (!an.children.isEmpty()) l.items.add(0, items.get(i));
            return l;
        }
        return l;
    }

    @Override protected final void updateChannel() {
        bindSource(selector.getChannel());
    }

    private void bindSource(Channel chn) {
        // Binding runs later on the executor. It is skipped when the channel is the same object
        // and the index still equals boundIndex.
        executor.enqueue(() -> {
            Channel c = getChannel();
            if (chn == null) { bindChannel(null); return; }
            if (c == chn && getChannelIndex() == boundIndex) return;
            bindChannel(chn);
        });
    }

    @Override protected final int getChannelIndex() {
        int po = selector.channelIndex;
        // A resolved layer-route slot index takes precedence over the base lookup.
        if (po != -99) return po;
        return super.getChannelIndex();
    }

    @Override public final void onValueChanged(Object src, int type) { bindSource(selector.getChannel()); }

    @Override public final void onActiveChanged(boolean e) {}

    @Override public final void onRepaint() {}
}
