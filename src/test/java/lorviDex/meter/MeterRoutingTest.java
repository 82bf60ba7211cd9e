package lorviDex.meter;

import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.document.Document2;
import lorviDex.mix2.OfflineConsoleFixture;
import lorviDex.routing.BusRouteConfig;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The iLive's metering runtime (MeterRouting, the console's createRuntime) on an iLive opened
 * offline: a block of bus RMS levels (packet 32776, read from its own bytes) fills
 * the metered (output) buses' meters, bus after bus in the layout's order, the first mix first, and
 * leaves the inputs' and DCAs' alone; every packet the iLive subscribes (MeteringModule) reaches
 * the meters its builders give the channels.
 */
class MeterRoutingTest extends OfflineConsoleFixture {

	MeterRoutingTest() {
		super(17);
	}

	@Test
	void busPeaksGoToTheOutputBusesOnly() {
		MeterRouting metering = console.createRuntime();
		byte[] levels = new byte[1024];
		// The buses' RMS levels; the first -2560 / 256 = -10 dB.
		levels[0] = -10;
		float[] before = new float[console.channels.length];
		for (int i = 0; i < before.length; i++)
			before[i] = console.channels[i].curveInAlt.value;
		metering.onPacket(packet(32776, levels));

		assertEquals(-10f, console.channels[layout.mixBus.offset].curveInAlt.value);
		for (BusRouteConfig bus : new BusRouteConfig[] {layout.inputBus, layout.dcaBus})
			for (int i = bus.offset; i < bus.offset + bus.count; i++)
				assertEquals(before[i], console.channels[i].curveInAlt.value, bus.name + " channel " + i);
	}

	/**
	 * The packets as the stand-in sends them, one level word after the other (word i: -(1 + i % 120)
	 * dB): the inputs' levels (32768), their limiters' input levels after the held levels (32771),
	 * the FX returns' RMS and peak after the FX sends' gate levels (32777), and the graphic EQ with
	 * the effect racks' meters (32778) all land without an exception.
	 */
	@Test
	void everySubscribedPacketReachesItsMeters() {
		MeterRouting metering = console.createRuntime();
		byte[] levels = new byte[1200];
		for (int i = 0; i < levels.length / 2; i++)
			levels[2 * i] = (byte) -(1 + i % 120);
		for (int type : new int[] {32768, 32770, 32771, 32772, 32773, 32775, 32776, 32777, 32778})
			metering.onPacket(packet(type, levels));

		Channel input = console.channels[layout.inputBus.offset + 1];
		assertEquals(-2f, input.curveIn.value);
		Document2 limiter = input.properties.getChildOf(Params.limiterProfile);
		assertEquals(-(layout.inputBus.count + 2f), limiter.input.value);
		// Per pair of FX sends: three gate levels each and 8 skipped words before the returns'.
		Channel fxReturn = console.channels[layout.fxReturnBus.offset];
		assertEquals(-15f, fxReturn.curveIn.value);
		assertEquals(-16f, fxReturn.curveOut.value);
	}
}
