package lorviDex.engine;

import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.message.Message;
import lorviDex.message.MessageHeader;

import java.nio.charset.StandardCharsets;

/**
 * A request to the mixer's engine written as a JSON object (e.g. storing or restoring a preset).
 * Nothing gives the layout (plainest form): the body is the JSON text's UTF-8 bytes.
 */
public class JsonRequest extends Message {
  /** The JSON text. */
  public String body = "";

  public JsonRequest(MessageHeader header) {
    super(header);
  }

  @Override
  public void readBody(LittleEndianBuffer buffer) {
    body = buffer.readFixedString(buffer.remaining(), StandardCharsets.UTF_8);
  }

  @Override
  public void writeBody(LittleEndianBuffer buffer) {
    buffer.writeBytes(body.getBytes(StandardCharsets.UTF_8));
  }

  @Override
  protected int bodyLength() {
    return body.getBytes(StandardCharsets.UTF_8).length;
  }
}
