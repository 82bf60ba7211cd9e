package lorviDex.convert;

/**
 * Turns a value of any number type (or a Boolean) into a Float. Subclasses that receive other
 * forms (e.g. raw bytes) override {@link #toFloat(Object)} and hand the rest on to it.
 */
public class FloatConverter implements Converter {

	/**
	 * A Boolean gives 1 or 0; Double and Long values are narrowed to float. Null or any other
	 * type gives 0.
	 */
	public Float toFloat(Object s) {
		// A Float is returned as it is.
		if(s instanceof Float) {
			return	(Float)s;
		}
		else if(s instanceof Integer) {
			return	(float)(Integer)s;
		}
		else if(s instanceof Boolean) {
			return	((Boolean)s).booleanValue() ? 1f : 0f;
		}
		else if(s instanceof Short) {
			return	(float)(Short)s;
		}
		else if(s instanceof Byte) {
			return	(float)(Byte)s;
		}
		else if(s instanceof Double) {
			// Narrowing can lose precision, e.g. the Long 16777217 becomes 16777216f.
			return	((Double)s).floatValue();
		}
		else if(s instanceof Long) {
			return	((Long)s).floatValue();
		}
		// Null, strings and other types give 0, not an error.
		return	0f;
	}

	@Override
	public Object convert(Object s) {
		return	toFloat(s);
	}
}
