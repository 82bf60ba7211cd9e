package lorviDex.console2;

import lorviDex.channel5.Channel;
import lorviDex.channels2.ParameterRouter;
import lorviDex.mix2.OfflineConsoleFixture;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The GLD's metering runtime (StateUpdater, mixer11.Mixer's createRuntime) on a GLD opened
 * offline: every block MeterSubscriber subscribes, as the stand-in sends it, reaches the channels'
 * meters (the stereo inputs' and FX sends' second levels too) and passes over the dynamics values
 * of the channels without dynamics; the pages' meter requests go to it.
 */
class StateUpdaterTest extends OfflineConsoleFixture {

	StateUpdaterTest() {
		// Console id 4 builds the model whose layout the word offsets below assume.
		super(4);
	}

	/** Word i of each block reads as 17 - i % 100 dB (its high byte -(1 + i % 100), 18 dB below). */
	@Test
	void everySubscribedBlockReachesTheMeters() {
		StateUpdater metering = console.createRuntime();
		// 1200 bytes make 600 words. Only each word's high byte is set; the low byte stays 0.
		byte[] words = new byte[1200];
		for (int i = 0; i < words.length / 2; i++)
			words[2 * i] = (byte) -(1 + i % 100);
		for (int type : new int[] {0x1002, 0x1003, 0x1004, 0x1007, 0x1008, 0x1009, 0x100a})
			metering.onPacket(packet(type, words));

		// 0x1007 (the last level block): after the inputs' pre-levels (44) and the stereo inputs' (2 x 2),
		// the inputs' levels, then the stereo inputs' two levels.
		assertEquals(17f - 48, console.channels[layout.inputBus.offset].curveIn.value);
		assertEquals(17f - 93, console.channels[layout.auxBus.offset].curveOut.value);
		// 0x1007: the FX returns (8), St Mix (2), main (1) and St Main (2) pre-levels, the FX sends'
		// two each, then the same for the levels: the first FX send's second level is word 46.
		Channel fxSend = console.channels[layout.fxSendBus.offset];
		assertNull(fxSend.dynamics);
		// The FX send has no dynamics, yet its level still arrives from word 46.
		assertEquals(17f - 46, fxSend.curveOut.value);
	}

	@Test
	void pagesMeterRequestsGoToTheRuntime() {
		StateUpdater metering = console.createRuntime();
		ParameterRouter connection = new ParameterRouter();
		connection.setTransform(metering);
		// After setTransform, the same runtime serves as both the sender and the meter feed.
		assertSame(metering, connection.getSender());
		assertSame(metering, connection.getMeterFeed());
	}
}
