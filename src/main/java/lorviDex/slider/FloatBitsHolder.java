package lorviDex.slider;

import lorviDex.convert.Converter;
import lorviDex.data.DefaultAdapterFactory;
import lorviDex.dispatch2.Dispatcher;

/**
 Adapter factory whose float converter reads IEEE bits from integers.
 */
public final class FloatBitsHolder extends DefaultAdapterFactory {
	/**
	 Create new instance.
	 
	 @param dispatcher
		message dispatcher
	 */
	public FloatBitsHolder (final Dispatcher dispatcher) {
		super(dispatcher);
		// Replaces the float converter set by the superclass, so float values reach consumers as
		// the float whose IEEE 754 bits equal the integer.
		floatConverter = new IntBitsToFloat();
	}


	/**
	 A float converter function. Takes an int and returns a float from corresponding
	 IEEE bits.
	 */
	static final class IntBitsToFloat implements Converter {
		private IntBitsToFloat () {
		}


		@Override
		public Object convert (final Object input)
		{
			// Input must be an Integer: null throws NullPointerException and any other type throws
			// ClassCastException. For example, 1065353216 (0x3F800000) becomes 1.0f.
			return Float.intBitsToFloat(((Integer) input).intValue());
		}
	}
}
