package lorviDex.convert;

public final class BooleanConverter implements Converter {

	@Override
	public final Object convert(Object s) {
		// Any nonzero number means true. A Float or Double is rounded first, so 0.4 gives false
		// and 0.6 gives true.
		if(s instanceof Long) {
			return	((Long)s)!=0;
		}
		else if(s instanceof Integer) {
			return	((Integer)s)!=0;
		}
		else if(s instanceof Boolean) {
			return	(Boolean)s;
		}
		else if(s instanceof Byte) {
			return	((Byte)s)!=0;
		}
		else if(s instanceof Short) {
			return	((Short)s)!=0;
		}
		else if(s instanceof Float) {
			return	Math.round((Float)s)!=0;
		}
		else if(s instanceof Double) {
			return	Math.round((Double)s)!=0;
		}
		// Null or any other type gives false.
		return	false;
	}
}
