package lorviDex.bypass;

import lorviDex.band.InputView;
import lorviDex.layout5.ModuleBuilder;
import lorviDex.section.SectionLib;

/**
 * The parametric EQ of a module channel (slot 9): its on switch, the first parameter of the slot,
 * then frequency, gain and width of each band in band order, over the console's EQ ranges.
 * Nothing in the tree gives the band count, so it has four bands.
 */
public final class InputViewBuilder extends InputView {
    /** Number of bands. */
    private static final int BANDS = 4;

    public InputViewBuilder(ModuleBuilder builder) {
        super(builder);
        bindOnSwitch(builder.register(builder.context.adapters.createBoolean(builder.slotKey(9, 0), false)));
        SectionLib[] bands = new SectionLib[BANDS];
        for (int i = 0; i < bands.length; i++) {
            int first = 1 + 3 * i;
            SectionLib band = new SectionLib(i, this);
            band.setFrequency(builder.register(builder.context.adapters.createFloat(builder.slotKey(9, first), builder.style.frequencyScale)));
            band.setGain(builder.register(builder.context.adapters.createFloat(builder.slotKey(9, first + 1), builder.style.gainRange)));
            band.setQ(builder.register(builder.context.adapters.createFloat(builder.slotKey(9, first + 2), builder.style.eqQ)));
            bands[i] = band;
        }
        setBands(bands);
        setSelection(null);
    }
}
