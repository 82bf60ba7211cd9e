/*
 * Builds a three-band tone control with low, mid and high gains on the shared gain range, low and
 * high corner frequencies, and a gate switch tied to the detector the processor was built with.
 * Each control is addressed by its base number, the channel's base index and sub-index 0.
 */
package lorviDex.channel8;

import lorviDex.phones.PhoneSettings;
import lorviDex.proc.ProcessorFactory;
import lorviDex.proc.ToneControl;
import lorviDex.signal.GateDetector;
import lorviDex.signal.LevelMeter;

public final class ToneControlFactory extends ProcessorFactory<ToneControl, PhoneSettings> {


    public ToneControlFactory(PhoneSettings factory) {
        super(factory);
    }

    public final ToneControl create() {
        final GateDetector gate = new GateDetector();
        final var proc = new ToneControl(gate);
        proc.meter = new LevelMeter();

        proc.setLowGain(createFloatControl(factory.port.formatTriple(3344, factory.port.baseIndex(), 0), channelInput.gainRange));
        proc.setMidGain(createFloatControl(factory.port.formatTriple(3346, factory.port.baseIndex(), 0), channelInput.gainRange));
        proc.setHighGain(createFloatControl(factory.port.formatTriple(3345, factory.port.baseIndex(), 0), channelInput.gainRange));

        // Only the low and high bands get a frequency here, and the mid band's frequency is not
        // set.
        proc.setLowFreq(createFloatControl(factory.port.formatTriple(3342, factory.port.baseIndex(), 0), channelInput.frequencyScale));
        proc.setHighFreq(createFloatControl(factory.port.formatTriple(3343, factory.port.baseIndex(), 0), channelInput.frequencyScale));

        final var gateParam = createBoolControl(factory.port.formatTriple(3340, factory.port.baseIndex(), 0), false);
        proc.setGate(gateParam);
        gate.attach(gateParam, 0.0F);
        return proc;
    }
}
