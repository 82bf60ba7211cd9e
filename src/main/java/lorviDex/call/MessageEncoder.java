/*
 * Encodes a data object's name, or a named value, as a call message through CallCodec, picking the
 * encoder from the value's runtime type.
 */
package lorviDex.call;

import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;

public final class MessageEncoder {

	public static byte[] encodeMessage(final DataAdapter data) {
		return CallCodec.encodeString(data.getName());
	}
	
	public static byte[] encodeMessage(final Property p) {
		return encodeValue(p.getValue(), p.getName());
	}
	
	public static byte[] encodeValue(final Object v, final String address) {
		byte[] msg = null;
		if (v instanceof Float) {
			msg = CallCodec.encodeStringFloat(address, ((Float)v).floatValue());
		} else if (v instanceof Integer) {
			msg = CallCodec.encodeStringInt(address, ((Integer)v).intValue());
		} else if (v instanceof Boolean) {
			msg = CallCodec.encodeStringInt(address, ((Boolean)v).booleanValue() ? 1 : 0);
		} else if (v instanceof String) {
			msg = CallCodec.encodeStringString(address, (String) v);
		}
		return msg;
	}
	
}
