/*
 * Builds the FBA equalizer: a descriptor, a bypass switch, a mode and a recovery value stored
 * under FbaEq's typed keys, and sixteen sections. Each section's gain and Q are device parameters
 * addressed by base index and section number and registered with automation. Each section's
 * frequency is a local adapter fixed at 0.
 */
package lorviDex.channel8;

import lorviDex.adapt.PropertyAdapter;
import lorviDex.phones.PhoneSettings;
import lorviDex.section.SectionLib;
import lorviDex.mapping.RangeParam;
import lorviDex.descriptor.Descriptor;
import lorviDex.data.DataAdapter;
import lorviDex.proc.ProcessorFactory;

public final class FbaFactory extends ProcessorFactory<FbaEq, PhoneSettings> {

    public FbaFactory(PhoneSettings factory) {
        super(factory);
    }

    public final FbaEq create() {
        final var proc = new FbaEq(factory);
        final Descriptor descriptor = proc.getProperty();
        descriptor.key = "fba";
        descriptor.title = "FBA";
        descriptor.order = 4;

        final var bypass = createBoolControl(factory.port.formatTriple(10264, factory.port.baseIndex(), 0), false);
        proc.setBypass(bypass);

        // Mode is addressed by a pair rather than a triple, so unlike the other FBA controls it
        // has no sub-index.
        final var mode = new RangeParam(automation, factory.port.formatPair(7948, factory.port.baseIndex()),
                0, 1, channelInput.getParam("fbaMode"));
        proc.addTypedProperty(FbaEq.modeKey, mode);
        automation.register(mode);

        final var recovery = paramFactory.createFloatWith(
                factory.port.formatTriple(7950, factory.port.baseIndex(), 0), 0f, channelInput.getParam("fbaRecovery")
        );
        proc.addTypedProperty(FbaEq.recoveryKey, recovery);
        automation.register(recovery);

        // Section i uses sub-index i, so section 5 reads its gain from formatTriple(10257, base,
        // 5). FbaEq's converters read section 0, which means this array must not be empty.
        final var bands = new SectionLib[16];
        for (int i = 0; i < bands.length; i++) {
            final var section = new SectionLib(i, proc);
            // Frequency is not a device parameter. Each section gets its own adapter holding 0.0
            // on the frequency scale, which gives FbaEq.getFrequencyConverter a converter to
            // return.
            section.setFrequency(new PropertyAdapter(DataAdapter.ofNumber(0.0F, channelInput.frequencyScale)));

            section.setGain(this.paramFactory.createFloat(
                    factory.port.formatTriple(10257, factory.port.baseIndex(), i),
                    channelInput.getParam("fbaGain")
            ));
            automation.register(section.getGain());

            section.setQ(this.paramFactory.createFloat(
                    factory.port.formatTriple(10258, factory.port.baseIndex(), i),
                    channelInput.getParam("fbaQ")
            ));
            automation.register(section.getQ());
            bands[i] = section;
        }
        proc.setBands(bands);
        return proc;
    }
}
