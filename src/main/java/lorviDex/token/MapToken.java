package lorviDex.token;

/**
 * A map: type byte 0xD0, the count of bytes in two bytes, most significant first, then key and
 * value in turn, each a whole value as the reader reads it; they are kept as they came.
 * The type bytes are this program's own plain layout, one per kind from 0xD0 to 0xDF.
 */
public final class MapToken extends BytesToken {
	public static final byte TYPE = (byte) 0xD0;

	public MapToken() {
		super(TYPE);
	}
}
