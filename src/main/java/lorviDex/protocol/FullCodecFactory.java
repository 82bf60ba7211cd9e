package lorviDex.protocol;

import lorviDex.command.Command;
import lorviDex.command.RequestCommand;
import lorviDex.extrecord.AssignRecord;
import lorviDex.extrecord.CommBuffer3;
import lorviDex.extrecord.GroupRecord;
import lorviDex.extrecord.IndexRecord;
import lorviDex.extrecord.JoinRecord;
import lorviDex.extrecord.LinkRecord;
import lorviDex.extrecord.ListRecord;
import lorviDex.extrecord.MapRecord;
import lorviDex.extrecord.NodeRecord;
import lorviDex.record.BlobRecord;
import lorviDex.record.ChannelRecord;
import lorviDex.record.EntryRecord;
import lorviDex.record.FlagRecord;
import lorviDex.record.HeaderRecordV2;
import lorviDex.record.InfoExtRecord;
import lorviDex.record.InfoRecord;
import lorviDex.record.LevelRecord;
import lorviDex.record.LevelRecordV2;
import lorviDex.record.NameRecordV2;
import lorviDex.record.SizedRecord;
import lorviDex.record.StatusRecord;

/**
 * Replaces the whole registration table instead of extending it, because super.registerTypes is
 * not called.
 */
public final class FullCodecFactory extends AltCodecFactory {

	@Override
	protected final void registerTypes() {
		registry.register(0, 24, 6156, InfoRecord::new);
		registry.register(1, 24, 6151, InfoRecord::new);
		registry.register(2, 24, 6157, InfoExtRecord::new);
		registry.register(3, 37, 5, IntRecord::new);
		
		// Extended records. Several use a static create method instead of a constructor.
		registry.register(103, 25, 6674, ListRecord::new);
		registry.register(102, 25, 6675, NodeRecord::new);
		registry.register(113, 25, 6679, CommBuffer3::new);
		registry.register(107, 25, 6672, LinkRecord::create);
		registry.register(108, 25, 6673, MapRecord::create);
		registry.register(109, 25, 6678, GroupRecord::create);
		registry.register(106, 29, 7459, LinkRecord::new);
		registry.register(104, 29, 7460, MapRecord::new);
		registry.register(105, 29, 7461, AssignRecord::new);
		registry.register(111, 30, 7713, GroupRecord::new);
		// Index 105 is registered twice, with different groups and codes (29 and 30).
		registry.register(105, 30, 7714, JoinRecord::new);
		registry.register(110, 25, 6680, IndexRecord::new);
		
		registry.register(8, 0, 515, StatusRecord::new);
		// Indices 23 and 24 exist only in this factory. Most shared indices map to shifted codes
		// compared with CodecFactory.
		registry.register(23, 0, 521, RawRecord::new);
		registry.register(24, 0, 522, StatusRecord::new);
		registry.register(9, 0, 523, StatusRecord::new);
		registry.register(10, 2, 545, ChannelRecord::new);
		registry.register(11, 2, 537, NameRecordV2::new);
		registry.register(12, 2, 549, HeaderRecordV2::new);
		registry.register(13, 16, 536, LevelRecordV2::new);
		registry.register(14, 16, 4109, BlobRecord::new);
		registry.register(15, 4, 1055, EntryRecord::new);
		registry.register(16, 4, 1049, EntryRecord::new);
		registry.register(17, 4, 4, FlagRecord::new);
		registry.register(18, 4, 1064, (id, size) -> new SizedRecord(id, size, 20));
		registry.register(19, 4, 1062, (id, size) -> new SizedRecord(id, size, 20));
		registry.register(20, 4, 1066, (id, size) -> new SizedRecord(id, size, 20));
		registry.register(21, 192, 1049, LevelRecord::new);
		
		registry.register(100, 25, 6683, DataRecord::new);
		registry.register(101, 39, 9996, DataRecord::new);
	}

	@Override
	public final Command createCommand(int id) {
		switch (id) {
			case 2:
				return new ReportTemplateC(typeTwo);
			case 7:
				return new RequestCommand(544);
			case 8:
				return new RequestCommand(1061);
			case 9:
				return new RequestCommand(1063);
			case 10:
				return new RequestCommand(1065);
			case 11:
				return new RequestCommand(548);
			case 12:
				return new RequestCommand(7456);
			case 13:
				return new RequestCommand(7712);
			case 14:
				// Sends the current time as its own command.
				return new TimestampRecord();
			default:
				return super.createCommand(id);
		}
	}
}
