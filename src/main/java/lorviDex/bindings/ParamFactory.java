/*
 * Holds one value and hands out typed bindings on it: FloatAdapter, IntegerAdapter and
 * BooleanMatcher, each carrying the Choices descriptor that scales and names it. Reads convert
 * whatever the factory holds to the binding's type, and toSource gives the value to store back, so
 * bindings of different types can share one stored value. The create methods build the descriptor
 * first, then wrap this factory with it.
 */
package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.choice.ChoiceItem;
import lorviDex.convert.Converter;
import lorviDex.convert.ConverterRegistry;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;
import lorviDex.params.ParamInfo;
import lorviDex.param.FloatParameterBase;
import lorviDex.scales.LinearInfo;
import lorviDex.options.OptionList;
import lorviDex.data.DataAdapter;

/**
 * Creates typed sub parameters that read from and write to this value.
 */
public class ParamFactory extends DataAdapter<Object> {
	public ParamFactory(Dispatcher dispatcher, String name, Object value) {
		super(dispatcher, name, value, ConverterRegistry.IDENTITY);
	}

	public ParamFactory(Dispatcher dispatcher, String name, Float value, Converter converter) {
		super(dispatcher, name, value, converter);
	}

	/**
	 * Reads true whenever the held number differs from offValue, not only when it equals onValue:
	 * with off 0 and on 1, a held 2 reads true, while a null or a non-number reads false.
	 */
	public static final class BooleanMatcher extends AbstractBinding {
		private final Choices valueType;
		private final int offValue;
		private final int onValue;

		public BooleanMatcher(ParamFactory factory, Choices valueType, int offValue, int onValue) {
			super(factory);
			this.valueType=valueType;
			this.offValue=offValue;
			this.onValue=onValue;
		}

		@Override
		public final Choices getValueType() {
			return valueType;
		}

		@Override
		public final Object fromSource(Object o) {
			// The argument is ignored; the factory's current value is read directly.
			Object v = source.getValue();
			if(v!=null) {
				if(v instanceof Integer) {
					return ((int)(Integer)v) != offValue;
				}
				else if(v instanceof Float) {
					return ((float)(Float)v) != (float)offValue;
				}
			}
			return	false;
		}

		@Override
		public final Object toSource(Object b) {
			// Writes back onValue or offValue as an Integer, whatever type the factory held
			// before.
			return (boolean)((Boolean)b) ? onValue : offValue;
		}
	}

	protected static final class IntegerAdapter extends AbstractBinding {
		private final Choices valueType;
	
		IntegerAdapter(ParamFactory factory, Choices choices) {
			super(factory);
			this.valueType=choices;
		}
	
		@Override
		public final Choices getValueType() {
			return valueType;
		}
	
		@Override
		public final Object fromSource(Object o) {
			// IntegerConverter rounds, so a held 2.6f reads as 3, and a held null or non-number
			// reads as 0.
			Integer converted = (Integer) ConverterRegistry.INTEGER.convert(source.getValue());
			if(converted==null) {
				return 0;
			}
			return converted;
		}
	
		@Override
		public final Object toSource(Object f) {
			return (Integer)f;
		}
	}

	public final static class FloatAdapter extends AbstractBinding {
		private final Choices valueType;

		public FloatAdapter(ParamFactory factory, Choices choices) {
			super(factory);
			this.valueType=choices;
		}

		@Override
		public final Choices getValueType() {
			return valueType;
		}
	
		@Override
		public final Object fromSource(Object o) {
			// A null from the float converter reads as 0f.
			Float converted = (Float) ConverterRegistry.FLOAT.convert(source.getValue());
			if(converted==null) {
				return 0f;
			}
			return converted;
		}
	
		@Override
		public final Object toSource(Object f) {
			// A written value that is not a Float throws ClassCastException.
			return (Float)f;
		}
	}
	
	/**
	 * Same as the full variant, with zero decimals.
	 */
	public Property<Float> createFloatParam(final String name, final float minValue, final float maxValue,
	final float defaultValue, final boolean exponentialCurve, final String unit, final int style, float increment) {
		return createFloatParam(name, minValue, maxValue, defaultValue, exponentialCurve, unit, style, increment, 0);
	}

	public Property<Float> createFloatParam(final String name, final float minValue, final float maxValue, final float defaultValue,
		final boolean exponentialCurve, final String unit, final int style, final float increment, final int decimals) {
		
		final ParamInfo paramInfo;
		
		// The curve flag only picks the descriptor class; step, decimals and name are set the same
		// way on either.
		if (exponentialCurve) {
			paramInfo = new FloatParameterBase(minValue, maxValue, defaultValue, unit, style);
			paramInfo.step = increment;
		} else {
			paramInfo = new LinearInfo(minValue, maxValue, defaultValue, unit, style);
			paramInfo.step = increment;
		}
		paramInfo.decimals = decimals;
		paramInfo.name = name;
		return new FloatAdapter(this, paramInfo);
	}

	public Property<Float> floatParam(Choices c) {
		return new FloatAdapter(this, c);
	}

	public Property<Integer> intParam(Choices paramInfo) {
		return new IntegerAdapter(this, paramInfo);
	}

	public final Property<Boolean> createOnOffParam(String name) {
		return createSwitchParam(
		new OptionList(name) {
			@Override
			public final ChoiceItem[] getChoices() {
				// Off is 0 and On is 1, matching the offValue and onValue passed below.
				return new ChoiceItem[] {
					new ChoiceItem("Off", 0, 0),
					new ChoiceItem("On", 1, 1)
				};
			}
		},
		0, 1);
	}
	
	/**
	 * A selector over a list of options; the effect gives no options, so the list holds the one
	 * the plain option list shows: its name.
	 */
	public final Property<Integer> createSelector(String name) {
		return intParam(new OptionList(name));
	}

	/**
	 * The two ints are what BooleanMatcher writes for false and true, and offValue is also its
	 * test for reading false.
	 */
	public Property<Boolean> createSwitchParam(Choices source, final int offValue, final int onValue) {
		return new BooleanMatcher(this, source, offValue, onValue);
	}
}
