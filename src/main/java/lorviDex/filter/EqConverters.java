package lorviDex.filter;

import lorviDex.convert.Converter;

/**
 * An equalizer that gives the converters of its band gain and band frequency, so a view can show
 * and edit the values of all bands with one scale each.
 */
public interface EqConverters {

    /** The converter of the band gains. */
    Converter<?, ?> getGainConverter();

    /** The converter of the band frequencies. */
    Converter<?, ?> getFrequencyConverter();
}
