package lorviDex.messages;

import lorviDex.protocol.MixerCommand;

/**
 * The message that opens a session with a console: it tells the console the local port on which
 * the session receives.
 */
public final class ConnectRequest implements MixerCommand {
    /** The local port the console is to send to. */
    public int port;
}
