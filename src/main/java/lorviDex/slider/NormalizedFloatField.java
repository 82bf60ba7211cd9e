package lorviDex.slider;

import lorviDex.choice.Choices;
import lorviDex.params.ParamInfo;
import lorviDex.bindings.ParamFactory;
import lorviDex.data.AdapterFactory;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.param.LinearParam;
import lorviDex.observe.Property;
import lorviDex.params5.LabeledParam;

/**
 Parameter factory producing float parameters, optionally over a normalized range.
 */
public final class NormalizedFloatField extends ParamFactory {
	/**
	 * Set by whichever param factory method ran last, so one instance serves one parameter kind at
	 * a time; the last call decides how setFromRaw behaves.
	 */
	private boolean integerMode;


	/**
	 Create new instance.
	 
	 @param dispatcher
		message dispatcher
	 @param unitId
		numeric identifier of the parameter
	 @param formatFactory
		factory supplying the float converter
	 */
	public NormalizedFloatField (final Dispatcher dispatcher, final int unitId, final AdapterFactory formatFactory) {
		// The numeric id becomes the string key, and the default value is 0.0f.
		super(dispatcher, String.valueOf(unitId), Float.valueOf(0.0F)//
			, formatFactory.getFloatConverter());
	}


	@Override
	public final void setFromRaw (final Object arg)
	{// integer and switch parameters bypass the float handling
		// Integer and switch values skip the float conversion in super.setFromRaw and are applied
		// raw, with no second argument.
		if (integerMode) {
			setValueFrom(arg, null, null);
		} else {
			super.setFromRaw(arg);
		}
	}


	@Override
	public final Property<Boolean> createSwitchParam (final Choices choices, final int options, final int precision)
	{
		// Must be set before super is called, in case values get applied while the parameter is
		// being built.
		integerMode = true;
		return super.createSwitchParam(choices, options, precision);
	}


	@Override
	public final Property<Integer> intParam (final Choices choices)
	{
		integerMode = true;
		return super.intParam(choices);
	}


	@Override
	public final Property<Float> floatParam (final Choices choices)
	{
		integerMode = false;
		return super.floatParam(choices);
	}


	public final Property<Float> createRanged (final String id, //
		final float minValue, final float maxValue, final float startValue, //
		final String description, final int precision, final float step, //
		// zero base
		final float offset)
	{
		// Ranged parameters are floats, so any integer mode left over from an earlier call is
		// cleared.
		integerMode = false;

		final NormalizedRange pi;
		pi = new NormalizedRange(minValue, maxValue, startValue, id, precision, description, step, offset);

		return new ParamFactory.FloatAdapter(this, pi);
	}


	@Override
	public final Property<Float> createFloatParam (final String id, //
		final float minValue, final float maxValue, final float startValue, final boolean labels, //
		final String description, final int precision, final float step, final int logBase)
	{
		integerMode = false;

		final ParamInfo pi;
		if (labels) {
			pi = new LabeledParam(minValue, maxValue, startValue, description, precision, id, step);
		} else {
			pi = new LinearParam(minValue, maxValue, startValue, description//
				, precision, id, step);
		}
		// Applied to both labeled and plain ranges; the chosen subclass does not change the log
		// base.
		pi.logBase = logBase;

		return new ParamFactory.FloatAdapter(this, pi);
	}


	/**
	 Linear value mapping between normalized values and the range starting at the offset.
	 */
	static final class NormalizedRange extends LinearParam {
		/**
		 offset from zero
		 */
		private final float offset;

		/**
		 scale factor to apply
		 */
		private final float scale;


		/**
		 Create new instance.
		 
		 @param zeroBase
			offset from zero of the mapped range
		 */
		public NormalizedRange (final float minValue, final float maxValue, final float startValue, //
			final String id, final int precision, final String description, final float step, //
			final float zeroBase)
		{
			super(minValue, maxValue, startValue, description, precision, id, step);

			this.offset = zeroBase;
			// Normalized 0 maps to the offset and 1 maps to 1.0, so the range runs from offset to
			// 1. For example, offset 0.25 gives scale 0.75, and 0.5 maps to 0.625. An offset of 1
			// makes the scale 0, and toNormalized then divides by zero, giving Infinity or NaN.
			this.scale = 1.0F - offset;
		}


		/**
		 Map a normalized value back using the offset and scale.
		 
		 @param normalized
			the normalized value
		 @return normalized * scale + offset
		 */
		@Override
		public final float fromNormalized (final float normalized)
		{
			return normalized * scale + offset;
		}


		/**
		 Map a value to its normalized form.
		 
		 @param value
			the raw value
		 @return (value - offset) / scale
		 */
		@Override
		public final float toNormalized (final float value)
		{
			// Inverse of fromNormalized: (0.625 - 0.25) / 0.75 = 0.5.
			return (value - offset) / scale;
		}
	}
}
