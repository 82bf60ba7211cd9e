package lorviDex.token;

/**
 * A list: type byte 0xDD, the count of bytes in two bytes, most significant first, then the
 * items, each a whole value as the reader reads it; they are kept as they came.
 * The type bytes are this program's own plain layout, one per kind from 0xD0 to 0xDF.
 */
public final class ListToken extends BytesToken {
	public static final byte TYPE = (byte) 0xDD;

	public ListToken() {
		super(TYPE);
	}
}
