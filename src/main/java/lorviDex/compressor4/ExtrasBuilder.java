package lorviDex.compressor4;

import lorviDex.band.InputView;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.routing13.BusRoutingProcessor;
import lorviDex.section.SectionLib;

/**
 * Builds the parametric EQ of a channel group under the channel's EQ path: its on switch and
 * {@link #columns} bands, band 1 at "eq/1" with type, frequency, gain and Q. Nothing gives the
 * band count, so it is 4 unless the caller sets it; the paths follow the other builders of this
 * package.
 */
public final class ExtrasBuilder extends TypedFactoryChannel<InputView, BusRoutingProcessor> {
    /** Number of EQ bands. */
    public int columns = 4;

    public ExtrasBuilder(BusRoutingProcessor processor) {
        super(processor);
    }

    public final InputView build() {
        InputView eq = new InputView(channelInput.eqLayout);
        eq.bindOnSwitch(createBoolControl(factory.paramNames.getEqPath("on"), false));
        // columns must not be negative or the array size throws; 0 gives an EQ with no bands.
        SectionLib[] bands = new SectionLib[columns];
        for (int i = 0; i < columns; i++) {
            // Paths count bands from 1 but the index starts at 0: with 4 columns, index 0 is "1/"
            // and index 3 is "4/".
            String band = (i + 1) + "/";
            SectionLib section = new SectionLib(i, eq);
            section.setType(createControl(factory.paramNames.getEqPath(band + "type"), channelInput.getParam("eqType")));
            section.setFrequency(createFloatControl(factory.paramNames.getEqPath(band + "f"), channelInput.frequencyScale));
            section.setGain(createFloatControl(factory.paramNames.getEqPath(band + "g"), channelInput.gainRange));
            section.setQ(createFloatControl(factory.paramNames.getEqPath(band + "q"), channelInput.eqQ));
            bands[i] = section;
        }
        eq.setBands(bands);
        return eq;
    }
}
