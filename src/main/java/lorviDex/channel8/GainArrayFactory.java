/*
 * Builds a GainArray with one switch per input bus and one per channel output, each starting
 * false. The two arrays are passed to Links.chain separately, so inputs are chained only with
 * inputs and outputs only with outputs.
 */
package lorviDex.channel8;

import lorviDex.phones.PhoneSettings;
import lorviDex.linking.Links;
import lorviDex.proc.GainArray;
import lorviDex.proc.ProcessorFactory;
import lorviDex.observe.Property;

public final class GainArrayFactory extends ProcessorFactory<GainArray, PhoneSettings> {

    public GainArrayFactory(PhoneSettings factory) {
        super(factory);
    }

    public final GainArray create() {
        final var proc = new GainArray(channel);

        // The sizes come from the model's input bus count and the channel's output count. A count
        // of 0 leaves an empty array.
        final var inGains = new Property[channel.model.inputBus.count];
        for (int i = 0; i < inGains.length; i++) {
            inGains[i] = createBoolControl(factory.port.inputGain(i), false);
        }
        proc.setInputGains(inGains);

        final var outGains = new Property[channel.getOutputCount()];
        for (int i = 0; i < outGains.length; i++) {
            outGains[i] = createBoolControl(factory.port.outputGain(i), false);
        }

        Links.chain(inGains);
        Links.chain(outGains);
        proc.setOutputGains(outGains);
        return proc;
    }
}
