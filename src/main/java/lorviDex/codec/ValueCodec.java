package lorviDex.codec;

/**
 * How the value of a remote parameter is written into a message: the bytes of a value.
 */
public interface ValueCodec {

	/** The bytes of the value, as a message carries them. */
	byte[] encode(Object value);
}
