/*
 * Flanger device whose reset binds LFO, stereo, depth, feedback and emulation parameters to module
 * slots. Its exported "speed" property is a ConvertedValue over the LFO speed that switches to a
 * manual-speed parameter depending on the LFO mode choice. The manual-speed parameter is
 * registered only through that combined property. ManualSpeed scales between normalized values and
 * a 0 to 256 range shown in ms.
 */
package lorviDex.effects4;

import lorviDex.bindings.DataFactory;
import lorviDex.devices.DeviceBase;
import lorviDex.format.Formatter2;
import lorviDex.fx.EffectBase;
import lorviDex.math.MathUtil;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;
import lorviDex.binding6.ConvertedValue;

public final class Flanger extends DeviceBase<EffectBase> {

	public Flanger(EffectBase fx) {
		super(fx);
	}

	@Override
	public final void reset() {
		// Index 4, "Manual", is the value the speed fallback tests for, so reordering these labels
		// changes which mode selects the manual speed.
		final Property<Integer> lfoMode = module.slots[0].addChoice("LFO",
				new String[] { "Sine", "Half top sine", "Half bottom sine", "Triangle", "Manual" }, 0);
		addNamedProperty("lfoMode", lfoMode);

		final Property<Float> lfoSpeed = module.slots[2].createScaleParam("LFO speed");
		addNamedProperty("lfoSpeed", lfoSpeed);

		// Slot numbers are not in declaration order: stereo split is slot 1 and stereo spread is
		// slot 4.
		addNamedProperty("stereoSplit", module.slots[1].createOnOffParam("Stereo split"));
		addNamedProperty("stereoSpread", module.slots[4].createOnOffParam("Stereo spread"));
		addNamedProperty("depth", module.slots[3].createScaleParam("Depth"));
		addNamedProperty("regenerate", module.slots[5].createScaleParam("Regenerate"));
		// The default index 1 selects "Vintage".
		addNamedProperty("emulation", module.slots[11].addChoice("Emulation", new String[] { "Ambient", "Vintage", "Wild" }, 1));

		// Not passed to addNamedProperty, so the manual speed is reachable only through the
		// combined "speed" property.
		final Property<Float> manualSpeed = module.slots[12].floatParam(new ManualSpeed());
		// the manual speed replaces the LFO speed while the LFO mode is "Manual" (index 4)
		ConvertedValue<Float> speed = new ConvertedValue<Float>(lfoSpeed);
		speed.withFallback(new DataFactory(lfoMode, MathUtil.equalTo(4)), manualSpeed);

		addNamedProperty("speed", speed);
	}

	@Override
	public final String getLabel() {
		return "Flanger";
	}

	@Override
	public final String getCategory() {
		return "Modulation";
	}

	/**
	 * Linear scale with a step of 1/256. Normalized 0.5 maps to 128 and back. The constructor is
	 * package-private, so only code in this package can create one.
	 */
	public static final class ManualSpeed extends Choices {
		ManualSpeed() {
			super(1f / 256);
		}

		@Override
		public final float fromNormalized(float linear) {
			// Multiplies by 256, so normalized 1.0 gives 256.
			return linear * 256 + 0;
		}

		@Override
		public final float toNormalized(float native_) {
			return native_ / 256;
		}

		@Override
		public final float toIndex(float lin) {
			// The index conversion uses the same factor as the normalized one: 128 gives 0.5.
			return lin / 256;
		}

		@Override
		public final float fromIndex(float den) {
			return den * 256 + 0;
		}

		@Override
		public final String formatWithUnit(float native_) {
			return formatValue(native_) + " ms";
		}

		@Override
		public final String formatValue(float native_) {
			// Multiplies the argument by 256 before rounding to a whole number, so an argument of
			// 0.5 prints "128".
			return Formatter2.formatDecimal(native_ * 256 + 0, 0, false);
		}

		@Override
		public final String getName() {
			return "Manual speed";
		}
	}
}
