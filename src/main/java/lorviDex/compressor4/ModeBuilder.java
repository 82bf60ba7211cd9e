package lorviDex.compressor4;

import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.routing13.BusRoutingProcessor;

/**
 * Builds the input section of a channel group: trim at "&lt;channel&gt;/trim" and the polarity switch
 * at "&lt;channel&gt;/invert". Nothing gives these paths, so they follow the other builders of this
 * package (a parameter name under the channel base).
 */
public final class ModeBuilder extends TypedFactoryChannel<FilterSettings, BusRoutingProcessor> {
    /** The route mode a channel's location starts in. */
    public static final int defaultMode = 0;

    public ModeBuilder(BusRoutingProcessor processor) {
        super(processor);
    }

    public final FilterSettings build() {
        FilterSettings input = new FilterSettings();
        // Both paths hang off the channel base, e.g. base "ch/1" gives "ch/1/trim" and
        // "ch/1/invert"; polarity starts off.
        input.setTrim(createFloatControl(factory.paramNames.getChannelBase() + "/trim", channelInput.trim));
        input.setInvert(createBoolControl(factory.paramNames.getChannelBase() + "/invert", false));
        return input;
    }
}
