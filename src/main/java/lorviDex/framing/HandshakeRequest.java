package lorviDex.framing;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The READY command sent after the greetings: a command frame (flag bit 2) whose body is the
 * command name with a one-byte length, then each header as a one-byte name length, the name, a
 * four-byte big-endian value length and the value.
 */
public final class HandshakeRequest {
    /** Flag bit 2: the frame is a command. */
    public static final int COMMAND = 0x04;
    private static final String NAME = "READY";

    public final Map<String, String> headers = new LinkedHashMap<>();

    public byte[] build() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Command name first, then the headers in insertion order, which the LinkedHashMap keeps.
        writeShortString(body, NAME);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            writeShortString(body, header.getKey());
            byte[] value = header.getValue().getBytes(StandardCharsets.UTF_8);
            // Four big-endian bytes; write keeps the low 8 bits of each shift, so 300 gives 00 00
            // 01 2C.
            body.write(value.length >>> 24);
            body.write(value.length >>> 16);
            body.write(value.length >>> 8);
            body.write(value.length);
            body.write(value, 0, value.length);
        }
        MessageBuilder frame = new MessageBuilder();
        // The command bit makes FrameParser skip this frame instead of reporting it as a message.
        frame.command = COMMAND;
        frame.payload = body.toByteArray();
        return frame.build();
    }

    private static void writeShortString(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        // One length byte: names must stay under 256 bytes, as write keeps only the low 8 bits.
        out.write(bytes.length);
        out.write(bytes, 0, bytes.length);
    }
}
