package lorviDex.storage;

import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.message.DeviceMessage;
import lorviDex.message.MessageHeader;
import lorviDex.reply.ConfigReply;
import lorviDex.store.ChannelCounts;

/**
 * A configuration message: as a reply it carries the console's channel counts. Nothing gives its
 * body layout, so it takes the plainest one: one byte per count, in the order the
 * counts are read (FX sends, stereo FX sends, groups, stereo groups, mixes, stereo mixes, auxes,
 * stereo auxes), then the input mode byte.
 */
public final class ConfigMessage extends DeviceMessage {
    private static final int BODY_LENGTH = 9;

    private final ConfigReply reply = new ConfigReply();

    public ConfigMessage(MessageHeader header) {
        super(header);
    }

    /** The counts the message carries. */
    public ConfigReply getReply() {
        return reply;
    }

    @Override
    public void readBody(LittleEndianBuffer buffer) {
        ChannelCounts counts = reply.counts;
        counts.fxSends = buffer.readByte() & 0xFF;
        counts.stereoFxSends = buffer.readByte() & 0xFF;
        counts.groups = buffer.readByte() & 0xFF;
        counts.stereoGroups = buffer.readByte() & 0xFF;
        counts.mixes = buffer.readByte() & 0xFF;
        counts.stereoMixes = buffer.readByte() & 0xFF;
        counts.auxes = buffer.readByte() & 0xFF;
        counts.stereoAuxes = buffer.readByte() & 0xFF;
        counts.inputMode = buffer.readByte();
    }

    @Override
    public void writeBody(LittleEndianBuffer buffer) {
        ChannelCounts counts = reply.counts;
        buffer.writeByte((byte) counts.fxSends);
        buffer.writeByte((byte) counts.stereoFxSends);
        buffer.writeByte((byte) counts.groups);
        buffer.writeByte((byte) counts.stereoGroups);
        buffer.writeByte((byte) counts.mixes);
        buffer.writeByte((byte) counts.stereoMixes);
        buffer.writeByte((byte) counts.auxes);
        buffer.writeByte((byte) counts.stereoAuxes);
        buffer.writeByte(counts.inputMode);
    }

    @Override
    protected int bodyLength() {
        return BODY_LENGTH;
    }
}
