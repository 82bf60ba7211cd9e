/*
 * Links a channel with a neighbour as a stereo pair through one integer parameter, stereoIndex,
 * which is -1 when unlinked, 0 when this channel is the left side and 1 when it is the right. The
 * bypass binding turns an on or off request into that index and sets the neighbour's index to the
 * opposite side. The listener on stereoIndex then starts or stops a LinkMonitor between the pair.
 * Every neighbour lookup goes through currentChannel, which subclasses such as LinkedStereoControl
 * override to use another channel.
 */
package lorviDex.channelconfig;

/**
 * ChannelInput Pair config and listeners
 */
public class StereoPairControl extends lorviDex.channel6.PairLinker implements lorviDex.observe.DataListener {
    public final lorviDex.observe.Property<Integer> stereoIndex;
    /**
     * Global index of the last channel in this spec; for example, an offset of 8 and a count of 16
     * give 23. nextChannel stops there.
     */
    private final int lastChannel;
    protected lorviDex.linking.LinkMonitor linkMonitor;
    /**
     * Keeps refreshStereoLink from re-entering while it rewrites the index.
     */
    private boolean updating = false;

    public StereoPairControl(lorviDex.channel24.ChannelNode channelNode) {
        super(channelNode);
        lastChannel = channelNode.spec.offset + channelNode.spec.count - 1;

        stereoIndex = session.metering.createInt(channelNode.prefix + "stereoIndex", -1);
        channelNode.factory.register(stereoIndex);
        stereoIndex.addListener(this);

        setBypass(new StereoLinkListener(stereoIndex));
    }

    public final void refreshStereoLink() {
        // Acts only when the current channel is visible and is the left side. Setting -1 and then
        // 0 makes dataChanged stop and then restart the monitor with the current neighbour.
        if (updating || !currentChannel().isVisible())
            return;

        updating = true;
        if (stereoIndex.getValue() == 0) {
            stereoIndex.setValue(-1, null);
            stereoIndex.setValue(0, null);
        }
        updating = false;
    }

    @Override
    public final lorviDex.util.Pair<lorviDex.channel5.Channel, lorviDex.channel5.Channel> neighborPair() {
        lorviDex.channel5.Channel neighbor = nextChannel();

        // With no next neighbour, this channel is treated as the right side and paired with its
        // previous channel, which can itself be null.
        if (neighbor == null) {  // right
            neighbor = previousChannel();
            return new lorviDex.util.Pair<>(neighbor, currentChannel());
        }

        // left
        return new lorviDex.util.Pair<>(currentChannel(), neighbor);
    }

    protected lorviDex.channel5.Channel currentChannel() {
        return track;
    }

    protected final lorviDex.channel5.Channel nextChannel() {
        lorviDex.channel5.Channel ref = currentChannel();
        final int globalIndex = ref.routeInfo.index;

        // On a bus of mode 1, odd global indexes have no next neighbour; for example, 2 pairs with
        // 3, but 3 returns null.
        if (ref.routeInfo.bus.mode == 1 && (globalIndex % 2 != 0))
            return null;
        if (globalIndex == lastChannel)
            return null;

        return session.channels[globalIndex + 1];
    }

    protected final lorviDex.channel5.Channel previousChannel() {
        lorviDex.channel5.Channel ref = currentChannel();
        final int globalIndex = ref.routeInfo.index;
        // The first channel of its bus has no previous neighbour.
        if (globalIndex == ref.routeInfo.bus.offset)
            return null;

        return session.channels[globalIndex - 1];
    }

    @Override
    public void dataChanged(Object newValue, Object origin) {
        lorviDex.channel5.Channel neighbor;
        // Values other than 0 and -1, such as 1 on the right-hand channel, change nothing here, so
        // only the left side runs a monitor.
        final int linkPosition = (Integer) newValue;
        final lorviDex.channel5.Channel source = currentChannel();

        if (linkPosition == 0) {
            neighbor = nextChannel();
            if (neighbor == null) return;

            // Any earlier monitor is stopped before a new one replaces it.
            if (linkMonitor != null)
                linkMonitor.stop();

            applyFlag(source, true, neighbor);
            linkMonitor = new lorviDex.linking.LinkMonitor(
                    session,
                    source,
                    neighbor,
                    new lorviDex.linking.MonitorPolicy(),
                    (s, entry) -> {
                        // The filter returns true for kinds 10 and 14. For any other kind, it
                        // returns true for paths ending in the name or pan key and for the exact
                        // preamp phase-inversion path.
                        switch (entry.getKind()) {
                            default:
                                if (s.endsWith(lorviDex.channel6.Params.NameParams.nameKey.key)) return true;
                                if (s.endsWith(lorviDex.channel6.Params.MeterParams.pan.key)) return true;
                                return s.equals("preamp." + lorviDex.channel6.Params.PhaseParams.inverted.key);

                            case 10:
                            case 14:
                                return true;
                        }
                    });
            linkMonitor.start();
            linkMonitor.configure(true, true);
            linkMonitor.setRunning(true);

        } else if (linkPosition == -1) {
            // Unlinking clears the flag on this channel only, then stops and drops the monitor.
            applyFlag(source, false, null);
            if (linkMonitor != null) {
                linkMonitor.stop();
                linkMonitor = null;
            }
        }
    }

    /**
     * Maps the stereo index to a linked on/off value and updates the neighbouring channel's index.
     */
    final class StereoLinkListener extends lorviDex.binding3.AbstractBinding {
        public StereoLinkListener(lorviDex.observe.Property<Integer> source) {
            super(source);
        }

        @Override
        public final Object fromSource(Object in) {
            final Integer result = (Integer) in;
            // Any value except -1 reads as linked.
            return result != -1;
        }

        @Override
        public final Object toSource(Object in) {
            final Boolean linkMode = (Boolean) in;
            lorviDex.channel5.Channel neighbor;

            // Prefers the next channel and returns 0 for the left side; only when there is none
            // does it use the previous channel and return 1. A neighbour whose own bypass already
            // reads true gets -1, so a linked channel is not claimed twice.
            if (linkMode) {  // ON
                neighbor = owner().nextChannel();
                if (neighbor == null) {
                    neighbor = owner().previousChannel();
                    if (neighbor == null)
                        return -1;
                    else if (isChannelSelected(neighbor))
                        return -1;
                    ((StereoPairControl) neighbor.route).stereoIndex.setValue(0, this);
                    return 1;
                }
                if (isChannelSelected(neighbor))
                    return -1;
                ((StereoPairControl) neighbor.route).stereoIndex.setValue(1, this);
                return 0;
            }
            // OFF
            int flag = owner().stereoIndex.getValue();
            if (flag == -1) return -1;  // already off

            // get the linked neighbor and reset its flag
            if (flag == 0) {
                neighbor = owner().nextChannel();
            } else if (flag == 1) {
                neighbor = owner().previousChannel();
            } else
                neighbor = null;

            if (neighbor == null) return -1;

            ((StereoPairControl) neighbor.route).stereoIndex.setValue(-1, this);
            return -1;
        }

        private static boolean isChannelSelected(lorviDex.channel5.Channel neighbor) {
            return neighbor.route.bypass.getValue();
        }

        private StereoPairControl owner() {
            return StereoPairControl.this;
        }
    }
}
