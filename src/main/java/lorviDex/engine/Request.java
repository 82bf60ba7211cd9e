package lorviDex.engine;

import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.message.Message;
import lorviDex.message.MessageHeader;

import java.nio.charset.StandardCharsets;

/**
 * A command to the mixer's engine, e.g. renaming or deleting a stored preset file: a kind and a
 * text payload (a four-letter command tag followed by its arguments). Nothing gives the layout
 * (plainest form): the fields in the order the callers set them, the kind in four bytes,
 * then the payload's UTF-8 bytes, little-endian like the other messages.
 */
public class Request extends Message {
  /** Kind of the command. */
  public int kind;
  /** The command text. */
  public String payload = "";

  public Request(MessageHeader header) {
    super(header);
  }

  @Override
  public void readBody(LittleEndianBuffer buffer) {
    kind = buffer.readInt();
    payload = buffer.readFixedString(buffer.remaining(), StandardCharsets.UTF_8);
  }

  @Override
  public void writeBody(LittleEndianBuffer buffer) {
    buffer.writeInt(kind);
    buffer.writeBytes(payload.getBytes(StandardCharsets.UTF_8));
  }

  @Override
  protected int bodyLength() {
    return 4 + payload.getBytes(StandardCharsets.UTF_8).length;
  }
}
