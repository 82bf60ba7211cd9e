/*
 * Builder base for channel parameter groups: the fluent methods set flags, and build asks the
 * subclass's createSend for a group, then adjusts it. For mono or inactive channels, build
 * null-guards the on, pan, fader and stereo switches. For an inline factory, it refreshes the
 * parameters of each send whose bus fails the factory's options.
 */
package lorviDex.send2;

import lorviDex.bindings.NullGuardBinding;
import lorviDex.builder.NodeBuilder;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.routing.BusRouteConfig;

public abstract class AbstractChannelFactory<T extends NodeBuilder<?>> extends TypedFactoryChannel<ChannelParamGroup, T> {
    /**
     * True when the channel is not stereo; setStereo(false) sets it, and build then null-guards
     * the group's main parameters.
     */
    protected boolean monoMode;
    protected boolean preFader;
    protected boolean inPlace;
    /** Input (primary) and output (secondary) paths; a plain factory has neither. */
    protected boolean withInput;
    protected boolean withOutput;
    protected boolean withMeter;
    protected boolean withMute;
    /** False for a channel that is not enabled; its parameters are null-guarded like in mono mode. */
    protected boolean active = true;

    public AbstractChannelFactory(final T t) {
        super(t);
        this.monoMode = false;
    }

    /**
     * In mono mode, and for an inactive channel, on, pan, fader and stereoOn are null-guarded and
     * registered again through their setters.
     */
    public final ChannelParamGroup build() {
        final ChannelParamGroup send = this.createSend();
        if (this.monoMode || !this.active) {
            send.setOn(NullGuardBinding.wrapNullable(send.onParam));
            send.setPan(NullGuardBinding.wrapNullable(send.panParam));
            send.setFader(NullGuardBinding.wrapNullable(send.fader));
            send.setStereoOn(NullGuardBinding.wrapNullable(send.stereoOn));
        }
        // Each send is checked against its bus at its position within that bus, the send's index
        // less the bus offset; for example, index 10 on a bus at offset 8 gives 2.
        if (this.factory.inline) {
            for (final SendParam sendParam : send.sends) {
                final BusRouteConfig route = this.channel.model.findBus(sendParam.index);
                if (!this.factory.options.matches(route, sendParam.index - route.offset, this.channel.model)) {
                    sendParam.refreshParams();
                }
            }
        }
        return send;
    }

    protected abstract ChannelParamGroup createSend();

    /**
     * Each fluent method returns this so that calls chain before build; the enable and as methods
     * only ever set their flag to true.
     */
    public final AbstractChannelFactory<T> withActive(final boolean active) {
        this.active = active;
        return this;
    }

    public final AbstractChannelFactory<T> enablePrimary() {
        this.withInput = true;
        return this;
    }

    public final AbstractChannelFactory<T> enableSecondary() {
        this.withOutput = true;
        return this;
    }

    public final AbstractChannelFactory<T> enableMeter() {
        this.withMeter = true;
        return this;
    }

    public final AbstractChannelFactory<T> enableMute() {
        this.withMute = true;
        return this;
    }

    public final AbstractChannelFactory<T> asInPlace() {
        this.inPlace = true;
        return this;
    }

    public final AbstractChannelFactory<T> asPreFader() {
        this.preFader = true;
        return this;
    }

    /**
     * Stores the inverse: setStereo(true) clears monoMode and setStereo(false) sets it.
     */
    public final AbstractChannelFactory<T> setStereo(final boolean b) {
        this.monoMode = !b;
        return this;
    }
}
