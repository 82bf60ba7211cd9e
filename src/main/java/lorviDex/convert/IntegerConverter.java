/*
 * Reads a boxed number or Boolean as an Integer. Float and Double round half up, so 2.5 gives 3
 * and -2.5 gives -2; true gives 1, and anything else, null included, gives 0.
 */
package lorviDex.convert;

public final class IntegerConverter implements Converter {

	@Override
	public final Object convert(Object s) {
		if(s instanceof Integer) {
			return	(Integer)s;
		}
		else if(s instanceof Float) {
			return	Math.round((Float)s);
		}
		else if(s instanceof Boolean) {
			return	((Boolean)s).booleanValue() ? 1 : 0;
		}
		else if(s instanceof Short) {
			return	(int)(Short)s;
		}
		else if(s instanceof Byte) {
			return	((int)(Byte)s);
		}
		else if(s instanceof Double) {
			return	(int)Math.round((Double)s);
		}
		else if(s instanceof Long) {
			return	(int)((Long)s).longValue();
		}
		return	0;
	}
}
