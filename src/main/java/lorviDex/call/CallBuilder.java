/*
 * Builds a call packet in one reusable byte array: setName starts a fresh packet with the
 * zero-padded name, a comma and three reserved slots for argument type characters. Each add call
 * then fills the next type slot and appends its value at position, and toBytes returns a copy of
 * the bytes written so far. setName must come first, and exactly three arguments must be added
 * before toBytes succeeds.
 */
package lorviDex.call;

public final class CallBuilder {
	private final byte[] buffer;
	private int position = 0;
	private int typeIndex = 0;
	private int argCount = 0;
	private int expectedArgs = 0;
	
	public CallBuilder() {
		this(350);
	}
	
	public CallBuilder(final int bufferSize) {
		buffer = new byte[bufferSize];
	}
	
	public final void setName(final String name) {
		position = 0;
		argCount = 0;
		expectedArgs = 3;
		writeString(name);
		buffer[position++] = 44; //comma
		typeIndex = position;
		final int p = CallCodec.paddingFor(5);
		// These three bytes are not zeroed here; addArgType fills them, and toBytes rejects the
		// packet unless all three were filled.
		position += 3; //leave room for argument type chars
		padZeros(p + 1); //padding plus type end zero
		position += p + 1;
	}
	
	public final void addIntArg(final int v) {
		addArgType('i');
		CallCodec.writeInt(v, buffer, position);
		position += 4;
	}
	
	public final void addStringArg(final String str) {
		addArgType('s');
		writeString(str);
	}
	
	public final byte[] toBytes() {
		if (argCount != expectedArgs) {
			throw new RuntimeException("Argument count missmatch: " + expectedArgs + "!=" + argCount);
		}
		final byte[] temp = new byte[position];
		System.arraycopy(buffer, 0, temp, 0, position);
		return temp;
	}
	
	private void addArgType(final char type) {
		++argCount;
		if (argCount > expectedArgs) {
			throw new RuntimeException("Too much arguments: Maximum of " + expectedArgs + " allowed");
		}
		// typeIndex walks through the three reserved slots, independent of position, which keeps
		// advancing at the end of the buffer.
		buffer[typeIndex++] = (byte)type;
	}
	
	private void writeString(final String str) {
		final int max = str.length();
		int padding = CallCodec.paddingFor(max + 1);
		for (int i = 0; i < max; ++i) {
			// Each char is narrowed to its low byte, so only single-byte characters come through
			// unchanged.
			buffer[position++] = (byte)str.charAt(i);
		}
		padding += 1;
		padZeros(padding);
		position += padding;
	}
	
	private void padZeros(final int count) {
		if (count == 0) return;
		for (int i = position; i < position + count; ++i) {
			buffer[i] = 0;
		}
	}

}
