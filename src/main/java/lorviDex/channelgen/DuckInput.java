package lorviDex.channelgen;

import lorviDex.channel6.Params;
import lorviDex.observe.Property;
import lorviDex.send2.SendParam;

/**
 * Send whose enabled state is a plain field set by DuckGateController, not a property.
 */
public final class DuckInput extends SendParam {
    /**
     * New sends start enabled until ducking logic changes them.
     */
    boolean enabled = true;
    public Property<Float> attack;
    public Property<Float> release;

    public DuckInput(int source) {
        super(source);
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Attaches the attack control to the send; null detaches it. The attack field is left as it
     * is, so a detached control can be attached again.
     */
    public final void setAttack(Property<Float> attack) {
        addTypedProperty(Params.DynamicsParams.attack, attack);
    }

    /**
     * Attaches the release control to the send; null detaches it. The release field is left as it
     * is, so a detached control can be attached again.
     */
    public final void setRelease(Property<Float> release) {
        addTypedProperty(Params.DynamicsParams.release, release);
    }
}
