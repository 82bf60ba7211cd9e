package lorviDex.channel8;

import lorviDex.context.ChannelContext;
import lorviDex.proc.ProcessorFactory;
import lorviDex.proc.ToneControl;
import lorviDex.signal.GateDetector;
import lorviDex.signal.LevelMeter;

public final class ToneControlFactory extends ProcessorFactory<ToneControl, ChannelContext> {


    public ToneControlFactory(ChannelContext factory) {
        super(factory);
    }

    /**
     * Builds the three-band tone control with two crossover frequencies. All parameters use
     * sub-index 0.
     */
    public final ToneControl create() {
        final GateDetector gate = new GateDetector();
        final var proc = new ToneControl(gate);
        proc.meter = new LevelMeter();

        proc.setLowGain(createFloatControl(factory.resolver.formatTriple(3344, factory.resolver.baseIndex(), 0), channelInput.gainRange));
        proc.setMidGain(createFloatControl(factory.resolver.formatTriple(3346, factory.resolver.baseIndex(), 0), channelInput.gainRange));
        proc.setHighGain(createFloatControl(factory.resolver.formatTriple(3345, factory.resolver.baseIndex(), 0), channelInput.gainRange));

        proc.setLowFreq(createFloatControl(factory.resolver.formatTriple(3342, factory.resolver.baseIndex(), 0), channelInput.frequencyScale));
        proc.setHighFreq(createFloatControl(factory.resolver.formatTriple(3343, factory.resolver.baseIndex(), 0), channelInput.frequencyScale));

        // The gate parameter defaults to false and is shared with the detector through attach.
        final var gateParam = createBoolControl(factory.resolver.formatTriple(3340, factory.resolver.baseIndex(), 0), false);
        proc.setGate(gateParam);
        gate.attach(gateParam, 0.0F);
        return proc;
    }
}
