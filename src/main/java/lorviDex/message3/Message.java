/*
 * Named message with an optional value and argument array. toString writes the name, then the
 * value and each argument with a one-letter type code. Byte-array arguments are written through
 * ByteStrings.
 */
package lorviDex.message3;

import lorviDex.util.ByteStrings;

public final class Message {
	public String name;
	public byte type;
	public Object value;
	public Object[] args = null;

	public Message() {}

	public Message(final String name) {
		this.name = name;
	}

	@Override
	public final String toString() {
		String s = name + " ";
		if (value != null) {
			s += typeCode(value) + ": " + value + " ";
		}
		if (args != null) {
			for (final Object arg : args) {
				// e.g. "i: 64 "
				final String part = arg instanceof byte[] ? "b: " + ByteStrings.format((byte[]) arg, ((byte[]) arg).length) : typeCode(arg) + ": " + arg.toString();
				s += part + " ";
			}
		}
		return s;
	}

	/**
	 * Float gives "f", Integer "i", String "s", Byte "b", and any other type "?".
	 */
	private static String typeCode(final Object o) {
		return o instanceof Float ? "f" : (o instanceof Integer ? "i" : (o instanceof String ? "s" : (o instanceof Byte ? "b" : "?")));
	}
}
