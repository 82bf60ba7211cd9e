package lorviDex.protocol;

/**
 * A message of a console connection as its host takes it: the message id and its data bytes.
 */
public class MessageHeader {
    /** Id of the message. */
    public int id;
    /** The data of the message. */
    public byte[] data = new byte[0];
}
