/*
 * Builds the compressor envelope for one channel slot. Each control (enable, mode, attack,
 * release, hold, threshold, ratio and sidechain switch) is created in the channel's metering under
 * a path that starts with 8/ and ends with the slot. Each is then handed to the envelope and
 * registered with automation. The gated value given to the envelope's constructor is bound to the
 * same enable switch.
 */
package lorviDex.channelgen;

import lorviDex.channel9.AudioTrack;
import lorviDex.channel9.ChannelTrack;
import lorviDex.model2.FloatValue;
import lorviDex.model2.GatedValue;
import lorviDex.strip.ComponentFactory;

public final class CompressorEnvelopeFactory
        extends ComponentFactory<CompressorEnvelope, ChannelTrack> {
    public CompressorEnvelopeFactory(AudioTrack channel) {
        super(channel);
    }

    @Override
    public final CompressorEnvelope create() {
        var gate = new GatedValue();
        var compressor = new CompressorEnvelope(gate);
        // Level gets a fresh FloatValue that is neither created in metering nor registered with
        // automation.
        compressor.level = new FloatValue();
        // With slot 3 this path is 8/6/3. The later controls differ only in the middle number (7
        // to 13).
        var enabled = this.channel.metering.createBoolean("8/6/"+this.factory.slot, false);
        compressor.setEnabled(enabled);
        this.automation.register(enabled);
        // The gate passed to the CompressorEnvelope constructor is tied to the enable switch here,
        // with 0.0f as its second argument.
        gate.bind(enabled, 0.0f);

        var mode = this.channel.metering.createIntWith("8/7/"+this.factory.slot, 0, this.channelInput.getParam("compMode"));
        compressor.setMode(mode);
        this.automation.register(mode);

        var attack = this.channel.metering.createFloatWith("8/11/"+this.factory.slot, 0.2f, this.channelInput.attack);
        compressor.setAttack(attack);
        this.automation.register(attack);

        var release = this.channel.metering.createFloatWith("8/12/"+this.factory.slot, 0.2f, this.channelInput.release);
        compressor.setRelease(release);
        this.automation.register(release);

        var hold = this.channel.metering.createFloatWith("8/10/"+this.factory.slot, 0.0f, this.channelInput.compHold);
        compressor.setHold(hold);
        this.automation.register(hold);

        var threshold = this.channel.metering.createFloatWith("8/8/"+this.factory.slot, 29184.0f, this.channelInput.threshold);
        compressor.setThreshold(threshold);
        this.automation.register(threshold);

        // Unlike the other floats, ratio has no literal default. It is built from a method
        // reference to channelInput.ratio.
        var ratio = this.channel.metering.createFloatFrom("8/9/"+this.factory.slot, this.channelInput::ratio);
        compressor.setRatio(ratio);
        this.automation.register(ratio);

        var sidechain = this.channel.metering.createBoolean("8/13/"+this.factory.slot, false);
        compressor.setSidechainEnabled(sidechain, 3.0f);
        this.automation.register(sidechain);
        return compressor;
    }
}
