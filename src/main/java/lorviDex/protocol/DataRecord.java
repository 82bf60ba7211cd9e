package lorviDex.protocol;

import lorviDex.command.DecodeContext;
import lorviDex.packet.PacketBuffer;
import lorviDex.record.BaseRecord;

public class DataRecord extends BaseRecord {
	/**
	 * Holds the backing array of the last decoded buffer, or null before any decode.
	 */
	public byte[] data;
	
	public DataRecord(byte type, int id) {
		super(type, id);
	}
	
	@Override
	public final void encode(PacketBuffer bytes) {}
	
	@Override
	public void decode(DecodeContext context, PacketBuffer data) {
		// Stores the whole backing array, not just the remaining bytes. Subclasses apply their own
		// offsets to it.
		this.data = data.array();
	}
	
	@Override
	public int flags() {
		return 0;
	}
	
}
