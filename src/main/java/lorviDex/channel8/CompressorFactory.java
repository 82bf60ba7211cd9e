package lorviDex.channel8;

import lorviDex.choice.Choice;
import lorviDex.choice.ChoiceConverter;
import lorviDex.context.ChannelContext;
import lorviDex.dynamics.DynamicsProcessor;
import lorviDex.proc.Dynamics;
import lorviDex.proc.ProcessorFactory;
import lorviDex.signal.GateDetector;
import lorviDex.signal.LevelMeter;

public final class CompressorFactory extends ProcessorFactory<Dynamics, ChannelContext> {

    public CompressorFactory(ChannelContext factory) {
        super(factory);
    }

    /**
     * Builds a channel compressor. Every parameter resolves against the same baseIndex, with
     * sub-index 0.
     */
    public final Dynamics create() {
        final GateDetector gate = new GateDetector();
        final var proc = new DynamicsProcessor(gate);
        proc.meter = new LevelMeter();
        proc.setRatio(createFloatControl(factory.resolver.formatTriple(4113, factory.resolver.baseIndex(), 0), channelInput.ratio));
        proc.setAttack(createFloatControl(factory.resolver.formatTriple(4114, factory.resolver.baseIndex(), 0), channelInput.attack));
        proc.setRelease(createFloatControl(factory.resolver.formatTriple(4111, factory.resolver.baseIndex(), 0), channelInput.release));
        proc.setThreshold(createFloatControl(factory.resolver.formatTriple(4110, factory.resolver.baseIndex(), 0), channelInput.threshold));
        proc.setGain(createFloatControl(factory.resolver.formatTriple(4112, factory.resolver.baseIndex(), 0), channelInput.gain));
        // Auto-release is a plain boolean that defaults to false. The extra 3f is passed through
        // to setAutoRelease unchanged.
        proc.setAutoRelease(createBoolControl(factory.resolver.formatTriple(4115, factory.resolver.baseIndex(), 0), false), 3f);

        // Detection choices map Peak to 0 and RMS to 1. The default of 0 selects Peak.
        var mode = paramFactory.createIntFrom(factory.resolver.formatTriple(4109, factory.resolver.baseIndex(), 0),
                0, () -> new ChoiceConverter("Mode", new Choice[]{new Choice("Peak", 0, 0), new Choice("RMS", 1, 1)}));
        proc.setDetection(mode);
        // Registered by hand because it comes from intParam rather than createParam.
        automation.register(mode);

        // The gate parameter defaults to false and is handed both to the processor and to the
        // detector.
        final var gateParam = createBoolControl(factory.resolver.formatTriple(4108, factory.resolver.baseIndex(), 0), false);
        proc.setGate(gateParam);
        // Attaching to the detector lets the gate flag drive it, here with a value of 0.0.
        gate.attach(gateParam, 0.0F);
        return proc;
    }
}
