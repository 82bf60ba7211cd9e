package lorviDex.sources;

/**
 * A console object that a mixer factory hands out by number (createSource(int)): the sender of
 * the FX manager with that index, to which the messages of a channel's processing go.
 */
public interface IndexSource extends lorviDex.channels.ChannelSink {
}
