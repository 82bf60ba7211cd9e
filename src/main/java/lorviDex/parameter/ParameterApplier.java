package lorviDex.parameter;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.routing.BusRouteConfig;

/**
 * Applies a block of received levels to the channels of one bus of a device, channel by channel
 * in bus order.
 */
public final class ParameterApplier {
    private final ConsoleBase<?> device;

    public ParameterApplier(ConsoleBase<?> device) {
        this.device = device;
    }

    /** Gives each channel of the bus its values of the given kind, taken from the source. */
    public void apply(BusRouteConfig bus, ParameterKind kind, ValueSource source) {
        for (int i = 0; i < bus.count; i++) {
            // Channels offset to offset + count - 1 must exist on the device. A stereo channel
            // takes two values from the source.
            Channel channel = device.channels[bus.offset + i];
            kind.apply(channel, source);
        }
    }
}
