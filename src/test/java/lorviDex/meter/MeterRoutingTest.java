package lorviDex.meter;

import lorviDex.host.AppContext;
import lorviDex.logging3.MessageQueue;
import lorviDex.mix2.MixService;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.platform.DefaultEnvironment;
import lorviDex.prefs.GlobalSettings;
import lorviDex.prefs.MixerInfo;
import lorviDex.processor.ProcessorBase;
import lorviDex.protocol.Packet;
import lorviDex.routing.BusRouteConfig;
import lorviDex.storage.StorageManager;
import lorviDex.usersettings.MixerSettings;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The iLive's metering runtime (MeterRouting, the console's createRuntime) on an iLive opened
 * offline: a block of bus RMS levels (packet 32776, read on from the compressor block 32772) fills
 * the metered (output) buses' meters, bus after bus in the layout's order, the first mix first, and
 * leaves the inputs' and DCAs' alone.
 */
class MeterRoutingTest {

	@Test
	void busPeaksGoToTheOutputBusesOnly() throws Exception {
		AppContext.install(new DefaultEnvironment());
		ProcessorBase family = ProcessorBase.create(17);
		ConsoleBase<?> console = family.engine.findFirmware(family.getSections()[0]).createConsole();
		MixService service = new MixService(new GlobalSettings(), new MessageQueue("test"), new StorageManager());
		try {
			MixerInfo entry = new MixerInfo();
			entry.consoleId = 17;
			service.openConsole(new MixerSettings(service.eventBus), console, entry.createConnection());
			ChannelLayout layout = (ChannelLayout) console.model;
			float[] before = new float[console.channels.length];
			for (int i = 0; i < before.length; i++)
				before[i] = console.channels[i].curveInAlt.value;

			MeterRouting metering = console.createRuntime();
			byte[] levels = new byte[1024];
			// Two levels of each input (compressor peak and RMS), then the buses' RMS levels; the
			// first of those -2560 / 256 = -10 dB.
			levels[4 * layout.inputBus.count] = -10;
			metering.onPacket(packet(32772, levels));
			metering.onPacket(packet(32776, new byte[0]));

			assertEquals(-10f, console.channels[layout.mixBus.offset].curveInAlt.value);
			for (BusRouteConfig bus : new BusRouteConfig[] {layout.inputBus, layout.dcaBus})
				for (int i = bus.offset; i < bus.offset + bus.count; i++)
					assertEquals(before[i], console.channels[i].curveInAlt.value, bus.name + " channel " + i);
		} finally {
			service.stop();
		}
	}

	private static Packet packet(int type, byte[] payload) {
		Packet packet = new Packet();
		packet.type = type;
		packet.payload = payload;
		return packet;
	}
}
