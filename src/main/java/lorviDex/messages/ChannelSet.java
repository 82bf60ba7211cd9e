package lorviDex.messages;

import lorviDex.protocol.MixerCommand;

/**
 * The mixer session's channel parameter message: the address of one parameter (bus, channel,
 * parameter number and sub index) and the value to set there. The session keeps one instance,
 * the parameter handler fills in the address and value and hands it back to the session to send.
 */
public final class ChannelSet implements MixerCommand {
    /**
     * The session reuses one instance, so any field not filled in keeps the value of the parameter
     * sent before.
     */
    public byte bus;
    public byte channel;
    public int number;
    public int subIndex;
    public int value;
}
