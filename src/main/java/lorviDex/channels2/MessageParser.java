package lorviDex.channels2;

/**
 * The host of a GLD console connection (console2.GldConsole). The GLD follows no messages of its
 * own, so it is the plain {@link ChannelGroup}: its setup asks for the console's header and keeps
 * the version text from the reply.
 */
public final class MessageParser extends ChannelGroup {
}
