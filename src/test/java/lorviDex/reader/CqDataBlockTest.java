package lorviDex.reader;

import lorviDex.channel5.Channel;
import lorviDex.console6.EffectsModule;
import lorviDex.cqmix.CqMixerLayout;
import lorviDex.host.AppContext;
import lorviDex.logging3.MessageQueue;
import lorviDex.encoder.SqSession;
import lorviDex.handler.ClientHandler;
import lorviDex.message.DataMessage;
import lorviDex.message.Message;
import lorviDex.message.SignalMessage;
import lorviDex.mix2.MixService;
import lorviDex.platform.DefaultEnvironment;
import lorviDex.prefs.GlobalSettings;
import lorviDex.prefs.MixerInfo;
import lorviDex.processor.ProcessorBase;
import lorviDex.routing.BusRouteConfig;
import lorviDex.storage.StorageManager;
import lorviDex.usersettings.MixerSettings;
import org.junit.jupiter.api.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A CQ data block (the console's show) as it comes from the console's session to the CQ's runtime
 * (DeviceRuntime, which the console builds for its connection), on a CQ-20 opened offline: the
 * block is laid out section by section as reader.CodeReader reads it, and the values of its first
 * and last sections arrive.
 */
class CqDataBlockTest {

	@Test
	void aDataBlockIsReadToItsEnd() throws Exception {
		AppContext.install(new DefaultEnvironment());
		ProcessorBase family = ProcessorBase.create(16);
		EffectsModule console = (EffectsModule) family.engine.findFirmware("CQ-20").createConsole();
		MixService service = new MixService(new GlobalSettings(), new MessageQueue("test"), new StorageManager());
		try {
			MixerInfo entry = new MixerInfo();
			entry.consoleId = 16;
			service.openConsole(new MixerSettings(service.eventBus), console, entry.createConnection());
			CqMixerLayout model = (CqMixerLayout) console.model;
			Channel input = console.channels[model.inputBus.offset];
			Channel phones = console.channels[model.phones.offset];

			ByteBuffer b = ByteBuffer.allocate(65535).order(ByteOrder.LITTLE_ENDIAN);
			marker(b, 1).position(b.position() + 17);
			marker(b, 2);
			int first = b.position();
			// the first input channel's record: its input routing (config 5: the input's second
			// source), preamp gain, compressor ratio and on switch
			b.put(first + 30, (byte) 5).putInt(first + 100, 40).putInt(first + 192, 7).put(first + 279, (byte) 2);
			channels(b, model.inputBus, 280, 2240);
			channels(b, model.auxBus, 560, 0);
			channels(b, model.fxReturnBus, 280, 3360);
			channels(b, model.mixBus, 280, 560);
			channels(b, model.mainBus, 560, 0);
			channels(b, model.fxSendBus, 280, 0);
			marker(b, 3);
			channels(b, model.dcaBus, 24, 0);
			marker(b, 4);
			if (console.muteGroups != null) b.position(b.position() + 8 + 24 * console.muteGroups.length);
			marker(b, 5).position(b.position() + 0x30);
			channels(b, model.inputBus, 0xA8, 1344);
			channels(b, model.auxBus, 0xA8, 0);
			channels(b, model.fxReturnBus, 0xA8, 2016);
			channels(b, model.mixBus, 0xA8, 336);
			channels(b, model.mainBus, 0xA8, 0);
			channels(b, model.fxSendBus, 0xA8, 0);
			marker(b, 6).position(b.position() + 6 * console.strips.size());
			marker(b, 7).position(b.position() + 0x7C0);
			channels(b, model.mixBus, 248, 496 + 246);
			marker(b, 8).position(b.position() + 0x38);
			// output routing: ALT A takes source 5 of group 3; a slot the console lacks is 6 bytes too
			b.putInt(b.position(), 5).put(b.position() + 4, (byte) 3);
			items(b, console.controller.altOutputs.size(), 2, 0);
			items(b, console.controller.phoneOutputs.size(), 4, 0x40);
			// the first stereo pair, after the phones slots the CQ-20 lacks, takes source 7 of group 2
			b.putInt(b.position(), 7).put(b.position() + 4, (byte) 2);
			items(b, console.controller.stereoPairs.size(), 0, 0);
			marker(b, 13);
			if (console.effects != null) b.position(b.position() + 0x2A8 + 688 + 2 + 6 + 64 + 0x15 + 2);
			// the last section: the phones level, then (read last) the SD card recorder's folder
			int last = marker(b, 14).position();
			b.putInt(last + 0x3E0, 99);

			// the console's session hands a message of a type it makes no command for (5) to its
			// client as a data frame, which the client passes to the console's runtime
			int length = 6 + last + 1029;
			ByteBuffer message = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
			message.putShort((short) 5).putShort((short) 0).putShort((short) length).put(b.array(), 0, length - 6);
			DeviceRuntime runtime = (DeviceRuntime) console.createRuntime();
			SqSession session = new SqSession();
			session.clientHandler = new ClientHandler() {
				public void onPacket(SignalMessage signal) {}

				public void handleMessage(Message command) {}

				public void handleFrame(Message frame) {
					runtime.writeData((DataMessage) frame);
				}

				public void onHeartbeatTimeout(lorviDex.net2.Channel connection) {}
			};
			session.onDatagram(message.array(), length, null, 0);

			assertEquals(1, input.config.getBindings()[0].getStart().getValue());
			assertEquals(40f, input.preamp.filters[0].gainProperty().getValue());
			assertEquals(7f, input.dynamics.getRatio().getValue());
			assertTrue(input.mixer.onParam.getValue());
			assertEquals(5, console.controller.altOutputs.get(0).getStart().getValue());
			assertEquals(3, console.controller.altOutputs.get(0).getEnd().getValue());
			assertEquals(7, console.controller.stereoPairs.get(0).getStart().getValue());
			assertEquals(2, console.controller.stereoPairs.get(0).getEnd().getValue());
			assertEquals(99f, phones.mixer.fader.getValue());
		} finally {
			service.stop();
		}
	}

	/** Steps over the routing items of a list, in a given number of slots (0: one per item). */
	private static void items(ByteBuffer b, int size, int slots, int gap) {
		int n = Math.max(size, slots);
		b.position(b.position() + 6 * n + gap);
	}

	private static ByteBuffer marker(ByteBuffer b, int number) {
		return b.put((byte) number).put((byte) 0xA5).put((byte) 0xA5).put((byte) 0xA5);
	}

	/** Steps over the records of a bus range, stride bytes a channel, and the gap after them. */
	private static void channels(ByteBuffer b, BusRouteConfig bus, int stride, int gap) {
		b.position(b.position() + stride * bus.count + gap);
	}
}
