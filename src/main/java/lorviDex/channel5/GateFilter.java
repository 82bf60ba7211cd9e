package lorviDex.channel5;

import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.channel6.GroupRouting;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves the group gates that the channels of a console hold for the bus
 * that a given channel belongs to.
 */
public final class GateFilter {

    /**
     * Returns, for every channel with group targets for the bus of
     * {@code source}, the gate at the position of {@code source} in that bus.
     *
     * @param source  the channel whose bus and position select the gate
     * @param context the console providing access to all channels
     * @return a list of [channel, gate] pairs
     */
    public static List<Pair<Channel, Property<Boolean>>> collectGated(
            Channel source, ConsoleBase<?> context) {

        // The gate position is relative to the bus: the absolute route index minus the bus start,
        // so index 12 on a bus starting at 8 selects gate 4.
        BusRouteConfig destBus = source.routeInfo.bus;
        int srcIndex = source.routeInfo.index - destBus.offset;
        List<Pair<Channel, Property<Boolean>>> results = new ArrayList<>();

        for (Channel channel : context.channels) {
            GroupRouting link = channel.link;
            // Channels without groups or without group targets hold no gate for any bus and are
            // skipped.
            if (link == null || !link.hasDcaTargets()) continue;

            // A channel only contributes if it has a group option for the type of the source's
            // bus.
            GroupRouting.GroupOption opt = link.findOption(destBus.type);
            if (opt == null) continue;

            Property<Boolean>[] gates = link.getTargets(opt.index);
            // Target arrays may be shorter than the bus; positions beyond the array yield no entry
            // rather than an exception.
            if (srcIndex < gates.length) {
                results.add(new Pair<>(channel, gates[srcIndex]));
            }
        }
        return results;
    }

    /**
     * Returns only the channels whose gate is currently enabled.
     *
     * @param source  the source channel (determines bus and position)
     * @param context the console
     * @return list of channels whose gate is on
     */
    public static List<Channel> collectEnabled(
            Channel source, ConsoleBase<?> context) {

        List<Channel> result = new ArrayList<>();
        for (Pair<Channel, Property<Boolean>> p : collectGated(source, context)) {
            // Reads the current value at call time; a null value here would fail on unboxing.
            if (p.second.getValue()) {
                result.add(p.first);
            }
        }
        return result;
    }
}
