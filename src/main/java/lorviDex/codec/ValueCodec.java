package lorviDex.codec;

import java.nio.charset.StandardCharsets;

/**
 * How the value of a remote parameter is written into a message: the bytes of a value, and the
 * value of the bytes a message brings back.
 */
public interface ValueCodec {

	/** The bytes of the value, as a message carries them. */
	byte[] encode(Object value);

	/** The value of the bytes a message carried. */
	Object decode(byte[] data);

	/**
	 * Nothing gives the console's value layout, so it takes the plainest form, as
	 * {@link lorviDex.protocol.Payload} writes a value that is not bytes, the UTF-8 bytes of the
	 * value's text ("0.25", "7", "true"), read back as the parameter's type.
	 */
	enum Text implements ValueCodec {
		FLOAT, INT, BOOLEAN, STRING;

		@Override
		public byte[] encode(Object value) {
			return String.valueOf(value).getBytes(StandardCharsets.UTF_8);
		}

		@Override
		public Object decode(byte[] data) {
			String text = new String(data, StandardCharsets.UTF_8);
			switch (this) {
			case FLOAT:
				return Float.valueOf(text);
			case INT:
				return Integer.valueOf(text);
			case BOOLEAN:
				return Boolean.valueOf(text);
			default:
				return text;
			}
		}
	}
}
