/*
 * Decodes fixed-size meter records from a byte buffer into the console's channel properties.
 * SessionController calls these methods in payload order on one buffer, so each call continues
 * where the last one stopped. readChannels uses 5 bytes per channel, readLevels 7 and readChannel
 * 6. The first two skip any records the device sent beyond the model's bus count. The Transform
 * callbacks do nothing.
 */
package lorviDex.uiremote;

import lorviDex.buffer.ByteBuffer2;
import lorviDex.channel5.Channel;
import lorviDex.engine2.BaseMixerEngine;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.routing.BusRouteConfig;
import lorviDex.transform.Transform;

/**
 * Decodes protocol data.
 */
public final class ProtocolCodec implements Transform {
	final ConsoleBase<?> device;

	public ProtocolCodec(final BaseMixerEngine to) {
		device = to;
	}

	final void readChannels(final ByteBuffer2 src, final BusRouteConfig from, final int sent) {
		// Fills channels offset to offset+count-1, so device.channels must reach that far.
		for (int i = from.offset, end = from.offset + from.count; i < end; i++) {
			final Channel ch = device.channels[i];

			ch.curveIn.setValue(decodeLevel(src.readByte()));
			ch.curveInAlt.setValue(decodeLevel(src.readByte()));

			// These two bytes are read and dropped to keep the read position aligned.
			src.readByte();
			src.readByte();
			applyFlags(ch, src.readByte());
		}

		// Skips records the device sent beyond the model's count. For example, 8 sent against a
		// count of 6 skips 10 bytes. No skip happens when sent is not larger than count.
		final int skip = sent - from.count;
		if (skip > 0)
			src.skip(5 * skip);
	}

	final void readLevels(final ByteBuffer2 src, final BusRouteConfig from, final int sent) {
		for (int i = from.offset, end = from.offset + from.count; i < end; i++) {
			final Channel ch = device.channels[i];

			ch.curveIn.setValue(decodeLevel(src.readByte()));
			ch.curveOut.setValue(decodeLevel(src.readByte()));
			ch.curveInAlt.setValue(decodeLevel(src.readByte()));
			ch.curveOutAlt.setValue(decodeLevel(src.readByte()));

			final float level = decodeLevel(src.readByte());
			if (ch.gate != null)
				ch.gate.level.setValue(level);

			src.readByte();
			applyFlags(ch, src.readByte());
		}

		// Same skip as readChannels at 7 bytes per record: 6 sent against a count of 4 skips 14
		// bytes.
		final int skip = sent - from.count;
		if (skip > 0)
			src.skip(7 * skip);
	}

	/**
	 * Record layout: one ignored byte, input level, alternate input level, gate level, one skipped
	 * byte, then the flags byte.
	 */
	static void readChannel(final Channel a, final ByteBuffer2 src) {
		src.readByte();
		a.curveIn.setValue(decodeLevel(src.readByte()));
		a.curveInAlt.setValue(decodeLevel(src.readByte()));

		final float o = decodeLevel(src.readByte());
		if (a.gate != null)
			a.gate.level.setValue(o);

		src.skip(1);
		applyFlags(a, src.readByte());
	}

	/**
	 * The low 7 bits become the dynamics meter, and the high bit sets the gate meter to 0 when set
	 * or -60 when clear. Nothing happens without dynamics, and the gate part needs a gate as well.
	 */
	private static void applyFlags(final Channel ch, final byte v) {
		if (ch.dynamics == null)
			return;

		ch.dynamics.meter.setValue(decodeGain(v));

		if (ch.gate == null)
			return;

		if ((v & 0b10000000) == 0)
			ch.gate.meter.setValue(-60.0f);
		else
			ch.gate.meter.setValue(0.0f);
	}

	/**
	 * Decoding runs through the direct calls above, so these Transform events are ignored.
	 */
	@Override public final void onFlag(final boolean open) {}
	@Override public final void onIndex(final int value) {}
	@Override public final void onIntChanges(final int label, final int... values) {}
	@Override public final void onIntValues(final int label, final int... values) {}
	@Override public final void onReset() {}
	@Override public final void onOpen() {}
	@Override public final void onBegin() {}
	@Override public final void onEnd() {}
	@Override public final void onFinish() {}

	/**
	 * Maps the unsigned byte linearly so that 0 gives -80, 120 gives -40, 240 gives 0 and 255
	 * gives 5.
	 */
	public static float decodeLevel(final byte value) {
		return (1.0f - (value & 0xFF) / 240.0f) * -80.0f;
	}

	/**
	 * Uses the low 7 bits only, so 60 gives -30, 119 gives 0 and 127 gives about 4.07.
	 */
	private static float decodeGain(final byte value) {
		return (1.0f - ((value & 0x7F) - 60.0f) / 59.0f) * -30.0f;
	}
}
