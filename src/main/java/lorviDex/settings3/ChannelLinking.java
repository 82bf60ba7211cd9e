/*
 * Keeps the console's channel-link parameter and the channels' bypass flags in step, in both
 * directions. When a parameter map arrives, applyValue links each listed channel with the channel
 * in the next slot, sets both bypass flags and clears every flag that is not listed. When a
 * listened bypass flag changes, dataChanged rebuilds the map from the last received value: it
 * drops pairs that are no longer both set, adds an entry for each newly set pair, and publishes
 * the result. lastValue is the state shared between the two paths, and nothing is sent before a
 * first map has arrived.
 */
package lorviDex.settings3;

import lorviDex.util.Pair;
import lorviDex.channel13.ChannelLink;
import lorviDex.channel5.Channel;
import lorviDex.eq.PathCodec;
import lorviDex.mixerchannel.MixerChannelModule;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.routing.BusRouteConfig.RouteRef;

import java.util.HashSet;
import java.util.Set;

import serialisation.ConsoleValueOuterClass.ConsoleValue;
import serialisation.ConsoleValueOuterClass.ConsoleValueList;
import serialisation.ConsoleValueOuterClass.ConsoleValueMap;
import serialisation.KeyOuterClass;

public final class ChannelLinking extends ParameterBase implements DataListener<Boolean> {

    /**
     * Holds the last map accepted by applyValue; dataChanged uses it as the base for every
     * outgoing update.
     */
    private ConsoleValue lastValue;

    private final PathCodec pathCodec;

    public ChannelLinking(final MixerChannelModule source, final PathCodec pathCodec) {
        super("pt:enGlobals/0;param:ChannelLinking;", source);
        this.pathCodec = pathCodec;

        Set<Property<Boolean>> lockedStates = new HashSet<>();

        for (final Channel channel : source.channels) {
            if (channel.route != null) {
                final Property<Boolean> lockState = channel.route.bypass;

                // The set ensures the listener is attached only once when several channels share
                // one bypass property.
                if (lockedStates.add(lockState)) {
                    lockState.addListener(this);
                }
            }
        }
    }

    /**
     * Turns a parameter key into a channel by adding the bus offset to the index; for example,
     * offset 16 and index 2 select channels[18]. The method returns null when the path cannot be
     * parsed.
     */
    private Channel findDescriptor(final String path) {
        final RouteRef ref = pathCodec.parsePath(path);

        if (ref == null) {
            return null;
        }

        return source.channels[ref.bus.offset + ref.index];
    }

    @Override
    protected void applyValue(final ConsoleValue newValue) {

        // Values that are not maps are ignored, and lastValue is left unchanged.
        if (!newValue.hasMap()) {
            return;
        }

        lastValue = newValue;
        final Set<Property<Boolean>> locked = new HashSet<>();
        final ConsoleValueMap params = newValue.getMap();

        for (final java.util.Map.Entry<String, ConsoleValue> param : params.getContentsMap().entrySet()) {

            final String channelPath = param.getKey();
            final ConsoleValue settings = param.getValue();
            final ConsoleValueMap map = settings.getMap();
            // every entry must carry a LinkMode, its value is not used further
            final int linkMode = map.getContentsMap().get("LinkMode").getInt32();
            final Channel leftChannel = findDescriptor(channelPath);

            if (leftChannel == null) {
                continue;
            }
            // Channels without a route cannot be linked and are skipped. The partner is always
            // taken from the slot after the left channel's route index.
            if (leftChannel.route != null) {
                final Channel rightChannel = source.channels[leftChannel.routeInfo.index + 1];
                final ChannelLink leftLink = (ChannelLink) leftChannel.route;
                final ChannelLink rightLink = (ChannelLink) rightChannel.route;

                // Both links now point at each other, so either side can reach its partner.
                leftLink.next = rightLink;
                rightLink.previous = leftLink;

                final Property<Boolean> leftValue= leftLink.bypass;
                locked.add(leftValue);

                final Property<Boolean> rightValue = rightLink.bypass;
                locked.add(rightValue);

                // Each flag is written only if it is still false. Because the origin is null, this
                // class's own dataChanged ignores the write and does not echo it back to the
                // console.
                if (!leftValue.getValue()) {
                    leftValue.setValue(true, null);
                }
                if (!rightValue.getValue()) {
                    rightValue.setValue(true, null);
                }
            }
        }

        // Any bypass flag not named in this map is cleared. A pair that disappears from the
        // incoming map is therefore unlinked locally as well.
        for (final Channel channel : source.channels) {
            if (channel.route != null) {
                final Property<Boolean> lockState = channel.route.bypass;

                if (!locked.contains(lockState) && lockState.getValue()) {
                    lockState.setValue(false, null);
                }
            }
        }
    }

    @Override
    public void dataChanged(final Boolean newValue, final Object origin) {

        // Runs only after a first map has arrived and for real changes; a null origin is taken
        // as the initial notification and skipped.
        if (origin != null && lastValue != null) {
            final ConsoleValue.Builder paramValueBuilder = lastValue.toBuilder();
            final Set<String> unlinkedChannels = new HashSet<>();
            final Set<Channel> locked = new HashSet<>();
            // This is the immutable map of lastValue; removals and additions happen on the builder
            // made from it further down.
            final ConsoleValueMap channelSettingsBuilder = paramValueBuilder.getMap();

            for (final java.util.Map.Entry<String, ConsoleValue> param : paramValueBuilder.getMap().getContentsMap().entrySet()) {
                final String channelPath = param.getKey();
                final Channel leftChannel = findDescriptor(channelPath);

                if (leftChannel == null) {
                    continue;
                }
                if (leftChannel.route != null) {
                    final Pair<Channel, Channel> channels = leftChannel.route.getRoutes();

                    // A pair whose two flags are both still set is kept as it stands and recorded,
                    // so the loop below does not add it a second time.
                    if (channels.first.route.bypass.getValue() && channels.second.route.bypass.getValue()) {
                        locked.add(channels.first);
                        locked.add(channels.second);
                        continue;
                    }

                    // If either side of a pair was cleared, the other side is cleared too, and
                    // both paths are marked for removal from the map.
                    channels.first.route.bypass.setValue(false, null);
                    channels.second.route.bypass.setValue(false, null);

                    unlinkedChannels.add(pathCodec.pathOf(channels.first));
                    unlinkedChannels.add(pathCodec.pathOf(channels.second));
                }
            }

            final ConsoleValueMap.Builder channelSettings = channelSettingsBuilder.toBuilder();

            for (final String unlinkedChannel : unlinkedChannels) {
                channelSettings.removeContents(unlinkedChannel);
            }

            // Every bypassed channel whose pair has not been recorded yet produces a new entry,
            // keyed by the path of the pair's first channel. The entry has LinkMode 2 and a
            // Channels list holding one sub key.
            for (final Channel channel : source.channels) {
                if (channel.route != null) {
                    if (channel.route.bypass.getValue()) {
                        final Pair<Channel, Channel> routes = channel.route.getRoutes();

                        // Because of short-circuiting, the second channel is checked only when the
                        // first is new; a pair that has already been recorded adds nothing.
                        if (locked.add(routes.first) && locked.add(routes.second)) {
                            // sub key of this channel, moved on to the following one
                            final KeyOuterClass.SubKey.SubKeyBuilder subKey = PathCodec.toSubKey(channel);
                            subKey.setPath(subKey.getPath() + 1);
                            channelSettings.putContents(pathCodec.pathOf(routes.first), ConsoleValue.newBuilder()
                                    .setMap(ConsoleValueMap.newBuilder().putContents("LinkMode", ConsoleValue.newBuilder().setInt32(2).build()).putContents("Channels", ConsoleValue.newBuilder().setList(ConsoleValueList.newBuilder()
                                                    .addContents(ConsoleValue.newBuilder().setPathType(subKey).build())
                                                    .build())
                                            .build())
                                            .build())
                                    .build());
                        }
                    }
                }
            }

            // The rebuilt map replaces the old one in the copy of lastValue. lastValue itself is
            // not updated here.
            paramValueBuilder.setMap(channelSettings);

            sendParameterUpdate(paramValueBuilder.build());

        }

    }
}
