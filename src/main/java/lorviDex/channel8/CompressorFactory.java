/*
 * Builds a compressor as a dynamics processor with a level meter. Each control is addressed by its
 * own base number, the channel's base index and sub-index 0, and takes its range from
 * channelInput. The GateDetector goes to the processor's constructor and is attached to the gate
 * switch at the end, so the detector and the processor share one gate parameter.
 */
package lorviDex.channel8;

import lorviDex.choice.Choice;
import lorviDex.choice.ChoiceConverter;
import lorviDex.phones.PhoneSettings;
import lorviDex.dynamics.DynamicsProcessor;
import lorviDex.proc.Dynamics;
import lorviDex.proc.ProcessorFactory;
import lorviDex.signal.GateDetector;
import lorviDex.signal.LevelMeter;

public final class CompressorFactory extends ProcessorFactory<Dynamics, PhoneSettings> {

    public CompressorFactory(PhoneSettings factory) {
        super(factory);
    }

    public final Dynamics create() {
        final GateDetector gate = new GateDetector();
        final var proc = new DynamicsProcessor(gate);
        proc.meter = new LevelMeter();
        proc.setRatio(createFloatControl(factory.port.formatTriple(4113, factory.port.baseIndex(), 0), channelInput.ratio));
        proc.setAttack(createFloatControl(factory.port.formatTriple(4114, factory.port.baseIndex(), 0), channelInput.attack));
        proc.setRelease(createFloatControl(factory.port.formatTriple(4111, factory.port.baseIndex(), 0), channelInput.release));
        proc.setThreshold(createFloatControl(factory.port.formatTriple(4110, factory.port.baseIndex(), 0), channelInput.threshold));
        proc.setGain(createFloatControl(factory.port.formatTriple(4112, factory.port.baseIndex(), 0), channelInput.gain));
        proc.setAutoRelease(createBoolControl(factory.port.formatTriple(4115, factory.port.baseIndex(), 0), false), 3f);

        // Detection mode starts at 0, the Peak entry, and RMS is the other choice. The converter
        // is supplied as a lambda, so a new two-choice converter is built each time one is
        // requested.
        var mode = paramFactory.createIntFrom(factory.port.formatTriple(4109, factory.port.baseIndex(), 0),
                0, () -> new ChoiceConverter("Mode", new Choice[]{new Choice("Peak", 0, 0), new Choice("RMS", 1, 1)}));
        proc.setDetection(mode);
        automation.register(mode);

        final var gateParam = createBoolControl(factory.port.formatTriple(4108, factory.port.baseIndex(), 0), false);
        proc.setGate(gateParam);
        // The detector was handed to the processor's constructor, so attaching it here ties the
        // processor's detector to the gate switch it was just given.
        gate.attach(gateParam, 0.0F);
        return proc;
    }
}
