package lorviDex.reader;

import lorviDex.channel5.Channel;
import lorviDex.console6.EffectsModule;
import lorviDex.data.DataAdapter;
import lorviDex.host.AppContext;
import lorviDex.logging3.MessageQueue;
import lorviDex.mix2.MixService;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.packet.PacketBuffer;
import lorviDex.platform.DefaultEnvironment;
import lorviDex.prefs.GlobalSettings;
import lorviDex.prefs.MixerInfo;
import lorviDex.processor.ProcessorBase;
import lorviDex.storage.StorageManager;
import lorviDex.usersettings.MixerSettings;
import org.junit.jupiter.api.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A CQ snapshot's channel record, as the console's runtime reads it (CodeReader.readChannel), on a
 * CQ opened offline: the insert gain (the int at offset 268 of the record) goes to the insert's
 * level, and the delay the insert holds keeps its time.
 */
class SnapshotInsertGainTest {

	@Test
	void theInsertGainGoesToTheInsertLevelAndTheDelayKeepsItsTime() throws Exception {
		AppContext.install(new DefaultEnvironment());
		ProcessorBase family = ProcessorBase.create(16);
		// The first section's model of family 16.
		ConsoleBase<?> console = family.engine.findFirmware(family.getSections()[0]).createConsole();
		MixService service = new MixService(new GlobalSettings(), new MessageQueue("test"), new StorageManager());
		try {
			MixerInfo entry = new MixerInfo();
			entry.consoleId = 16;
			service.openConsole(new MixerSettings(service.eventBus), console, entry.createConnection());
			// orElseThrow fails the test if no channel has an insert.
			Channel channel = Arrays.stream(console.channels).filter(c -> c.insertDynamics != null).findFirst().orElseThrow();
			// Set to 7 beforehand; the record is all zeros apart from the gain, so a time taken
			// from it would read 0.
			channel.insertDynamics.time.setValue(7f, this);
			Property<Float> level = DataAdapter.ofValue(0f);
			// A plain property starting at 0, so the assertion sees exactly the value readChannel
			// stores.
			channel.insertDynamics.levelProp = level;

			// 300 bytes hold the int at 268..271; every other byte stays zero.
			ByteBuffer record = ByteBuffer.allocate(300).order(ByteOrder.LITTLE_ENDIAN);
			record.putInt(268, 1234);
			new CodeReader(new PacketBuffer(record.array()), (EffectsModule) console).readChannel(channel);

			assertEquals(1234f, level.getValue());
			assertEquals(7f, channel.insertDynamics.time.getValue());
		} finally {
			service.stop();
		}
	}
}
