package lorviDex.bypass;

import lorviDex.channel6.FilterSettings;
import lorviDex.choice.Choices;
import lorviDex.layout5.ModuleBuilder;
import lorviDex.observe.Property;
import lorviDex.section.SectionLib;

/**
 * Builds the input section of a module channel (slot 0): trim, phase invert, and the low cut
 * filter's on switch and frequency, the first four parameters of the slot; where a source is
 * given, the source the filter takes (shown under "src").
 */
public final class FilterBuilder {
    private final ModuleBuilder builder;
    /** The source of the filter; null unless the channel builder gives one. */
    public FilterSource source;

    public FilterBuilder(ModuleBuilder builder) {
        this.builder = builder;
    }

    /**
     * Registers trim, invert, low cut switch and low cut frequency as parameters 0 to 3 of slot 0,
     * in that order. The source, parameter 4, is made in FilterSource and must be set before build
     * runs to be included.
     */
    public FilterSettings build() {
        FilterSettings settings = new FilterSettings();
        settings.setTrim(builder.register(builder.context.adapters.createFloat(builder.slotKey(0, 0), builder.style.trim)));
        settings.setInvert(builder.register(builder.context.adapters.createBoolean(builder.slotKey(0, 1), false)));
        SectionLib lowCut = new SectionLib.LowCut();
        lowCut.getProperty().key = "lc";
        lowCut.getProperty().label = "Lowcut";
        lowCut.setEnabled(builder.register(builder.context.adapters.createBoolean(builder.slotKey(0, 2), false)));
        lowCut.setFrequency(builder.register(builder.context.adapters.createFloat(builder.slotKey(0, 3), builder.style.lowCutFreq)));
        settings.setFilters(new SectionLib[] { lowCut });
        // Without a source the settings carry no "src" property.
        if (source != null) {
            settings.addNamedProperty("src", source.value);
        }
        return settings;
    }

    /**
     * The source a channel's filter takes, picked from the given routes: the fifth parameter of
     * the filter slot.
     */
    public static final class FilterSource {
        /** The source picked. */
        public final Property<Integer> value;
        /** The flag the channel builder gives (false for a channel's filter); read by nothing. */
        public final boolean flag;

        public FilterSource(ModuleBuilder builder, Choices routes, boolean flag) {
            // Parameter 4 of slot 0, the one after the low cut frequency, starting at index 0 of
            // the routes.
            this.value = builder.register(builder.context.adapters.createIntWith(builder.slotKey(0, 4), 0, routes));
            this.flag = flag;
        }
    }
}
