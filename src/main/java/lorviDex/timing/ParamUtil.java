/*
 * Static helpers that move property values through their Choices descriptor: reset to the default,
 * read raw values as display or normalized numbers, write quantized values, and spread bits over
 * boolean properties.
 */
package lorviDex.timing;

import lorviDex.geometry.GeoMath;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;

public final class ParamUtil {
	public static void resetValue(Property val, final Object cookie) {
		if(val==null) {
			return;
		}
		final Choices d = val.getValueType();
		Object o = val.getValue();
		// Booleans reset to false even without a descriptor; other types need one, and only Float
		// and Integer values are reset.
		if(o instanceof Boolean) {
			val.setValue(false,cookie);
			return;
		} else if(d==null) {
			return;
		} else if(o instanceof Float) {
			float initial = (float)d.fromNormalized(d.getDefault());
			val.setValue(initial,cookie);
		} else if(o instanceof Integer) {
			// The default is read back through fromNormalized before writing, and the cast to int
			// drops any fraction.
			int initial = (int)d.fromNormalized(d.getDefault());
			val.setValue(initial,cookie);
		}
	}

	public static void writeCurrent(Property<Float> v, final Object cookie) {
		if(v==null) {
			return;
		}
		final Choices d = v.getValueType();
		float newVal = d.fromNormalized(d.getDefault());
		v.setValue(newVal,cookie);
	}

	public static float readIntAsFloat(Property<Integer> v) {
		final Choices d = v.getValueType();
		float val = v.getValue();
		val = d.toNormalized(val);
		return d.fromIndex(val);
	}
	
	public static float readFloat(Property<Float> v) {
		final Choices d = v.getValueType();
		float val = (float) v.getValue();
		val = d.toNormalized(val);
		return d.fromIndex(val);
	}
	
	public static float readFormattedFloat(Property<Float> v) {
		final Choices d = v.getValueType();
		float val = (float) v.getValue();
		val = d.toNormalized(val);
		val=GeoMath.clamp(val);
		return val;
	}

	public static void writeQuantized(Property<Float> v, float vl, final Object cookie) {
		if(v==null) {
			return;
		}
		final Choices d = v.getValueType();
		vl = (float) d.quantize(vl);
		
		vl = d.fromNormalized(vl);
		// The Float is unboxed for the comparison, so an equal value skips the write and its
		// listeners.
		if(v.getValue()!=vl) {
			v.setValue(vl,cookie);
		}
	}

	public static void resetToZero(Property<Float> v, final Object cookie) {
		if(v==null) {
			return;
		}
		final Choices d = v.getValueType();
		float vl = 0;
		// Zero is taken as a raw value, then normalized, snapped by quantize and mapped back
		// before it is written.
		vl = (float) d.normalize(vl);
		vl = (float) d.quantize(vl);
		vl = d.fromNormalized(vl);
		v.setValue(vl,cookie);
	}
	
	/**
	 * Writes a raw value read from a console to the property, as a number (not as float bits); a
	 * null property is skipped.
	 */
	public static void apply(int val, Property<Float> v) {
		if(v == null) {
			return;
		}
		v.setValue((float) val, null);
	}
	
	@SafeVarargs
	public static void writeBitmask(int val, Property<Boolean>... p) {
		for(int a=0;a<p.length;a++) {
			// Bit a of val drives element a: val 5 (binary 101) sets the first and third to true
			// and the second to false.
			p[a].setValue( (val&(1<<a)) != 0, null);
		}
	}
}
