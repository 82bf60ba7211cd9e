package lorviDex.filters;

/**
 * Keeps one byte of the payloads it is fed: the unsigned value (0 to 255) at a fixed offset of
 * the latest payload that reaches that far. Meters read their raw level from it.
 */
public final class ByteReader {
	private final int offset;
	private int value;

	/**
	 * @param offset position of the byte in each payload
	 */
	public ByteReader(int offset) {
		this.offset = offset;
	}

	/** Takes the byte at the offset; a payload that is missing or too short is ignored. */
	public void update(byte[] payload) {
		// An offset equal to the length already lies past the end, hence <=.
		if (payload == null || payload.length <= offset) return;
		// Masking makes the signed byte 0..255, e.g. byte -1 gives 255.
		value = payload[offset] & 0xFF;
	}

	/** The byte last taken, unsigned; 0 until a payload arrived. */
	public int value() {
		return value;
	}
}
