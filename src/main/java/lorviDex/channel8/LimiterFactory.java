/*
 * Builds the peak limiter as a dynamics processor with a level meter, a threshold, a detection
 * mode and a gate switch. Each control is addressed by its base number, the channel's base index
 * and sub-index 0. Unlike the compressor it sets no ratio, attack, release or gain. The detector
 * passed to the constructor is attached to the gate switch at the end, so both share that switch.
 */
package lorviDex.channel8;

import lorviDex.choice.Choice;
import lorviDex.choice.ChoiceConverter;
import lorviDex.phones.PhoneSettings;
import lorviDex.dynamics.DynamicsProcessor;
import lorviDex.descriptor.Descriptor;
import lorviDex.proc.Dynamics;
import lorviDex.proc.ProcessorFactory;
import lorviDex.proc.ProcessorKeys;
import lorviDex.signal.GateDetector;
import lorviDex.signal.LevelMeter;

public final class LimiterFactory extends ProcessorFactory<Dynamics, PhoneSettings> {

    public LimiterFactory(PhoneSettings factory) {
        super(factory);
    }

    public final Dynamics create() {
        final var gate = new GateDetector();
        final DynamicsProcessor proc = new DynamicsProcessor(gate);
        final Descriptor descriptor = proc.getProperty();
        descriptor.key = ProcessorKeys.PeakLimiter.KEY;
        descriptor.title = "Limiter";
        descriptor.order = 5;
        proc.meter = new LevelMeter();

        proc.setThreshold(createFloatControl(factory.port.formatTriple(10509, factory.port.baseIndex(), 0), channelInput.getParam("limitThr")));

        // Mode starts at 0, the Peak entry. The lambda builds a new two-choice converter on each
        // request.
        final var mode = paramFactory.createIntFrom(factory.port.formatTriple(10510, factory.port.baseIndex(), 0), 0,
                () -> new ChoiceConverter("Mode", new Choice[]{new Choice("Peak", 0, 0), new Choice("RMS", 1, 1)}));
        proc.setDetection(mode);
        automation.register(mode);

        final var gateParam = createBoolControl(factory.port.formatTriple(10508, factory.port.baseIndex(), 0), false);
        proc.setGate(gateParam);
        gate.attach(gateParam, 0.0F);
        return proc;
    }
}
