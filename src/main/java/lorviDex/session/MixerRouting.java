/*
 * Turns a "VU" configuration message into per-channel curves. For each bus and stage it decodes a
 * Base64 string into bytes and puts them in a value source that converts bytes to levels. A curve
 * mapper then reads from that source for each channel of the bus. The meter, peak and lifecycle
 * callbacks do nothing here. The three value sources are shared and reset on each use, so
 * bindCurve calls must not overlap.
 */
package lorviDex.session;

import lorviDex.encoding.Base64Codec;
import lorviDex.curves.CurveMapper;
import lorviDex.curves.ValueSource;
import lorviDex.devson.DevsonObject;
import lorviDex.meter.MeterHandler;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mxr.MixerModule;
import lorviDex.uiremote.ProtocolCodec;
import lorviDex.routing.BusRouteConfig;

public final class MixerRouting implements MeterHandler {
	private final ConsoleBase<?> module;
	/**
	 * One mapper per stage, reused for every bus.
	 */
	protected final CurveMapper	preCurve = new CurveMapper.LinearCurve(),
								postCurve = new CurveMapper.DbCurve(),
								dynInCurve = new CurveMapper.DynCurve(),
								gateCurve = new CurveMapper.GateCurve(),
								compCurve = new CurveMapper.CompCurve();

	public MixerRouting(MixerModule module) {
		this.module = module;
	}

	public final void applyConfig(String handler, DevsonObject data) {
		// Works on the "data" group and creates it when the message has none; any handler other
		// than "VU" changes nothing.
		data = data.getGroupOrCreate("data");
		if(handler.equals("VU")) {
			// Keys join a bus prefix and a stage, and a missing key passes an empty string to the
			// decoder. The comp keys read through dbBytes, only the input bus has a gate key, and
			// dcaBus has only pre and post.
			bindCurve(module.model.inputBus, data.getString("in.pre", ""), linearBytes, preCurve);
			bindCurve(module.model.inputBus, data.getString("in.gate", ""), gateBytes, gateCurve);
			bindCurve(module.model.inputBus, data.getString("in.comp", ""), dbBytes, compCurve);
			bindCurve(module.model.inputBus, data.getString("in.dynin", ""), linearBytes, dynInCurve);
			bindCurve(module.model.inputBus, data.getString("in.post", ""), linearBytes, postCurve);
			bindCurve(module.model.fxSendBus, data.getString("fx.pre", ""), linearBytes, preCurve);
			bindCurve(module.model.fxSendBus, data.getString("fx.comp", ""), dbBytes, compCurve);
			bindCurve(module.model.fxSendBus, data.getString("fx.dynin", ""), linearBytes, dynInCurve);
			bindCurve(module.model.fxSendBus, data.getString("fx.post", ""), linearBytes, postCurve);
			bindCurve(module.model.groupBus, data.getString("sub.pre", ""), linearBytes, preCurve);
			bindCurve(module.model.groupBus, data.getString("sub.comp", ""), dbBytes, compCurve);
			bindCurve(module.model.groupBus, data.getString("sub.dynin", ""), linearBytes, dynInCurve);
			bindCurve(module.model.groupBus, data.getString("sub.post", ""), linearBytes, postCurve);
			bindCurve(module.model.mixBus, data.getString("aux.pre", ""), linearBytes, preCurve);
			bindCurve(module.model.mixBus, data.getString("aux.comp", ""), dbBytes, compCurve);
			bindCurve(module.model.mixBus, data.getString("aux.dynin", ""), linearBytes, dynInCurve);
			bindCurve(module.model.mixBus, data.getString("aux.post", ""), linearBytes, postCurve);
			bindCurve(module.model.fxReturnBus, data.getString("ret.pre", ""), linearBytes, preCurve);
			bindCurve(module.model.fxReturnBus, data.getString("ret.comp", ""), dbBytes, compCurve);
			bindCurve(module.model.fxReturnBus, data.getString("ret.dynin", ""), linearBytes, dynInCurve);
			bindCurve(module.model.fxReturnBus, data.getString("ret.post", ""), linearBytes, postCurve);
			bindCurve(module.model.matrixBus, data.getString("mtx.pre", ""), linearBytes, preCurve);
			bindCurve(module.model.matrixBus, data.getString("mtx.comp", ""), dbBytes, compCurve);
			bindCurve(module.model.matrixBus, data.getString("mtx.dynin", ""), linearBytes, dynInCurve);
			bindCurve(module.model.matrixBus, data.getString("mtx.post", ""), linearBytes, postCurve);
			bindCurve(module.model.mainBus, data.getString("m.pre", ""), linearBytes, preCurve);
			bindCurve(module.model.mainBus, data.getString("m.comp", ""), dbBytes, compCurve);
			bindCurve(module.model.mainBus, data.getString("m.dynin", ""), linearBytes, dynInCurve);
			bindCurve(module.model.mainBus, data.getString("m.post", ""), linearBytes, postCurve);
			bindCurve(module.model.dcaBus, data.getString("vca.pre", ""), linearBytes, preCurve);
			bindCurve(module.model.dcaBus, data.getString("vca.post", ""), linearBytes, postCurve);
		}
	}

	private void bindCurve(BusRouteConfig to, String from, ByteSource data, CurveMapper curve) {
		// setData resets the read position, so each bus starts at the first byte of its own
		// string.
		data.setData(Base64Codec.decode(from, 0));
		// Channels are addressed as bus offset plus i; a bus with offset 32 and count 8 covers
		// channels 32 to 39.
		for(int i = 0; i < to.count; i++)
			curve.apply(module.channels[to.offset+i], data);
	}

	@Override
	public final void onMeters(int ch, int... v) {}
	@Override
	public final void onPeaks(int ch, int... v) {}
	@Override
	public final void setActive(boolean b) {}
	@Override
	public final void setSampleRate(int sampleRate) {}

	@Override
	public final void begin() {}
	@Override
	public final void end() {}
	@Override
	public final void suspend() {}
	@Override
	public final void resume() {}
	@Override
	public final void reset() {}

	// value sources
	private final ByteSource
			linearBytes = new ByteSource(),
			dbBytes = new DbByteSource(),
			gateBytes = new GateByteSource();

	/**
	 * pos carries over between nextValue calls until setData replaces the array.
	 */
	static class ByteSource implements ValueSource {
		byte[] data;
		int	pos = 0;

		public final void setData(byte[] data) {
			pos = 0;
			this.data = data;
		}

		@Override
		public float nextValue() {
			// Reads past the end return -100 instead of failing.
			if(pos >= data.length) return -100;
			return ProtocolCodec.decodeLevel(data[pos++]);
		}
	}
	static final class DbByteSource extends ByteSource {
		@Override
		public final float nextValue() {
			if(pos >= data.length) return 0;
			// The byte is read unsigned and scaled toward -80: 0 gives 0, 120 gives -40, 240 gives
			// -80 and 255 gives -85; reads past the end give 0.
			return (data[pos++]&0xFF) / 240f * -80f;
		}
	}
	static final class GateByteSource extends ByteSource {
		@Override
		public final float nextValue() {
			if(pos >= data.length) return 0;
			// Any non-zero byte reads as -60, a zero byte as 0, and a read past the end as 0.
			if(data[pos++] == 0) return 0f;
			else                 return -60f;
		}
	}
}
