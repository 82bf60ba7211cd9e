/*
 * Builds a gate effect for one channel slot with enable, attack, hold, release, threshold and
 * range controls under paths 7/6 to 7/11 plus the slot. Each control is registered with automation
 * before it is set on the effect. The gated value passed to the effect's constructor is bound to
 * the enable switch.
 */
package lorviDex.channelgen;

import lorviDex.channel6.GateEffect;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.channel9.AudioTrack;
import lorviDex.channel9.TrackBase;
import lorviDex.model2.GatedValue;

public final class SidechainEnvelopeFactory
        extends TypedFactoryChannel<GateEffect, TrackBase<?, ?>> {
    public SidechainEnvelopeFactory(AudioTrack channel) {
        super(channel);
    }

    public final GateEffect create() {
        var gate = new GatedValue();
        var s = new GateEffect(gate);

        var enabled = this.channel.metering.createBoolean("7/6/"+this.factory.slot, false);
        this.automation.register(enabled);
        s.setEnabled(enabled);
        // The gate given to the GateEffect constructor is tied to the enable switch, with 0.0f as
        // its second argument.
        gate.bind(enabled, 0.0f);
        var attack = this.channel.metering.createFloatWith("7/9/"+this.factory.slot, 0.2f, this.channelInput.attack);
        this.automation.register(attack);
        s.setAttack(attack);
        // Hold sits at 7/11 and release at 7/10, so the middle numbers do not follow the order of
        // the setters.
        var hold = this.channel.metering.createFloatWith("7/11/"+this.factory.slot, 0.2f, this.channelInput.gateHold);
        this.automation.register(hold);
        s.setHold(hold);
        var release = this.channel.metering.createFloatWith("7/10/"+this.factory.slot, 0.2f, this.channelInput.release);
        this.automation.register(release);
        s.setRelease(release);
        var threshold = this.channel.metering.createFloatWith("7/7/"+this.factory.slot, 31487.0f, this.channelInput.threshold);
        this.automation.register(threshold);
        s.setThreshold(threshold);
        var range = this.channel.metering.createFloatWith("7/8/"+this.factory.slot, 40448.0f, this.channelInput.gateRange);
        this.automation.register(range);
        s.setRange(range);

        return s;
    }
}
