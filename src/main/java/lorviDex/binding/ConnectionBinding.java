/*
 * Connects a ChannelStrip to the channel chosen by a SelectorBase model. After load, a
 * SelectorBase model triggers onValueChanged. That disposes the strip, binds it to the selector's
 * channel and resolved index on the console, refreshes the selection group and marks the binding
 * activated. The activated flag gates setEnabled, so enabling has no effect until a channel has
 * been bound, either there or by activate.
 */
package lorviDex.binding;

import lorviDex.element.ElementModel;
import lorviDex.binder.ModelBinding;
import lorviDex.util3.Promise;
import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.controls.SelectorBase;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.selection2.SelectionGroup;
import lorviDex.channel29.ChannelStrip;

/**
 * Channel selection binding for a strip
 */
public final class ConnectionBinding extends ModelBinding<ChannelStrip, ElementModel> {

    private SelectorBase node;
    private final ConsoleBase<?> source;
    private final SelectionGroup bank;
    /**
     * False until a channel is bound; reset to false when the selector has no channel.
     */
    private boolean activated;

    public ConnectionBinding(Context context, lorviDex.channel2.ChannelStrip sm, ChannelStrip v, ConsoleBase<?> source, SelectionGroup bank) {
        super(context, sm, v);
        this.source = source;
        this.bank = bank;
    }

    /**
     * Acts only when there is no model, binding the console's channel at position 0 with index -1.
     */
    public final void activate() {
        // Without a model, bind the console's first channel
        if (model == null) {
            ((ChannelStrip) widget).bindSlot(source.channels[0], source, -1);
            activated = true;
            setEnabled(true);
        }
    }

    @Override
    public final Promise<Void> load() {
        return super.load().then(v -> {
            if (model instanceof SelectorBase) {
                node = (SelectorBase) model;
                onValueChanged(this, 0);
            }
        });
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // For example, setEnabled(true) while activated is false passes false to the base.
        super.setEnabled(enabled && activated);
    }

    @Override
    public final void dispose() {
        super.dispose();
        // The selection group is disposed together with this binding.
        bank.dispose();
    }

    @Override
    public final void onDetach() {

    }

    @Override
    public final void onActiveChanged(boolean active) {

    }

    @Override
    public final void onValueChanged(Object value, int eventCode) {
        final Channel channel = (Channel) node.source;
        final int index = node.resolveIndex();
        // The strip is disposed before the null check, so a selector without a channel leaves it
        // empty.
        widget.dispose();

        if (channel == null) {
            activated = false;
            finish();
            return;
        }
        ((ChannelStrip) widget).bindSlot(channel, source, index);
        bank.refresh();
        activated = true;
        finish();
    }
}
