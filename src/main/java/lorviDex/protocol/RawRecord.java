package lorviDex.protocol;

/**
 * Keeps the raw payload bytes only; it adds no decoding beyond DataRecord.
 */
public final class RawRecord extends DataRecord {
	public RawRecord(byte id, int size) {
		super(id, size);
	}
}
