package lorviDex.metering;

import lorviDex.channel5.Channel;
import lorviDex.mix2.OfflineConsoleFixture;
import org.junit.jupiter.api.Test;

import java.nio.ByteBuffer;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The Avantis's metering runtime (ExtendedMetering, a MeteringBase, channel7.ChannelHost's
 * createRuntime; the dLive's DLiveProtocolHandler reads its level blocks through one) on an Avantis
 * opened offline: the input levels in the stand-in's layout (4097: 14 bytes an input, two 32-bit
 * levels) and the bus levels (4099) reach the channels, a bus's post-fader level too.
 */
class MeteringBaseTest extends OfflineConsoleFixture {

	MeteringBaseTest() {
		super(10);
	}

	@Test
	void inputAndBusLevelsReachTheChannels() {
		MeteringBase metering = console.createRuntime();
		// 14 bytes per input, with the two 32-bit levels at offsets 2 and 10; input 1's record
		// starts at 14.
		ByteBuffer inputs = ByteBuffer.allocate(14 * layout.inputBus.count);
		inputs.putInt(14 + 2, raw(-20)).putInt(14 + 10, raw(-30));
		metering.onPacket(packet(4097, inputs.array()));
		Channel input = console.channels[layout.inputBus.offset + 1];
		// The first level goes to curveIn, the second to curveInAlt.
		assertEquals(-20f, input.curveIn.value);
		assertEquals(-30f, input.curveInAlt.value);

		// The first group's record (48 bytes, the block enabled): its post-fader level at 28.
		ByteBuffer buses = ByteBuffer.allocate(8192);
		buses.putInt(28, raw(-10));
		metering.onPacket(packet(4099, buses.array()));
		// The post-fader level lands on the group's curveOut.
		assertEquals(-10f, console.channels[layout.groupBus.offset].curveOut.value);
	}

	/** A level in dB as the console sends it: 1/256 dB, 18 dB below. */
	private static int raw(float db) {
		// -20 dB becomes (-20 - 18) × 256 = -9728; reading back divides by 256 and adds 18.
		return (int) ((db - 18) * 256);
	}
}
