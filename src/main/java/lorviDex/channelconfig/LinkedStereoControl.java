package lorviDex.channelconfig;

/**
 * ChannelInput Pair config for a shared mapping matrix
 */
public final class LinkedStereoControl extends StereoPairControl {
    private final lorviDex.observe.Property<Boolean> matrixFlag;

    public LinkedStereoControl(lorviDex.channel24.ChannelNode channelNode) {
        super(channelNode);
        // May be null when the mixer has no matrix mode property.
        matrixFlag = track.mixer.getAdapter(MatrixMixer.matrixMode);
    }

    /**
     * @return the container track, or its matrix alias when matrix mode is on
     */
    @Override
    protected final lorviDex.channel5.Channel currentChannel() {
        // In matrix mode the channel is taken from the matrix alias at the same offset as in the
        // mix bus, so pairing uses the alias's neighbours.
        if (matrixFlag != null && matrixFlag.getValue()) {
            final int sourceIndex = track.routeInfo.index - session.model.mixBus.offset;
            return session.channels[session.model.matrixBus.offset + sourceIndex];
        }
        return track;
    }
}
