/*
 * Returns strings as they are, decodes byte arrays through ByteStrings, and gives an empty string
 * for anything else.
 */
package lorviDex.convert;

import lorviDex.util.ByteStrings;

public final class StringConverter implements Converter {

	@Override
	public final Object convert(Object s) {
		if(s instanceof String) {
			return (String)s;
		}
		if(s instanceof byte[]) {
			return ByteStrings.fromBytes((byte[])s);
		}
		return "";
	}
}
