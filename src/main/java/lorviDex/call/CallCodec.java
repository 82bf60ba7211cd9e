/*
 * Encodes and decodes OSC-style packets: a NUL-terminated address padded to a 4-byte boundary,
 * then a type-tag string that starts with a comma, then arguments. Arguments are big-endian 4-byte
 * ints and floats, length-prefixed blobs and padded strings. Each static encode method builds one
 * fixed tag layout in a freshly sized array and relies on its zero fill for terminators and
 * padding. decode walks a received buffer with a shared cursor, where findStringEnd and remains
 * bound every step by limit and readInt and readFloat advance the cursor. Any failed check goes
 * through reject, so the caller sees 0, and results are written into the supplied Message rather
 * than returned.
 */
package lorviDex.call;

import lorviDex.message3.Message;

/**
 * Simplified OSC encoder and decoder for Messages.
 */
public final class CallCodec {
	/**
	 * Holds the bytes of a single-blob message, up to 400 bytes, which is why decode rejects
	 * longer blobs. Message.value is set to this very array, so the next decode on this instance
	 * overwrites a blob it returned earlier.
	 */
	private final byte[] scratch = new byte[400];
	/**
	 * Read cursor into input; decode resets it to 0 and every helper reads from it and advances
	 * it, so decode's steps must run in the order shown.
	 */
	private int offset;
	private byte[] input;
	/**
	 * Number of bytes of input that may be read: the smaller of the caller's length and the array
	 * size, so every bounds check uses both.
	 */
	private int limit;

	/**
	 * Returns the number of bytes consumed, or 0 when the packet is rejected, in which case name
	 * and value are null. Example: address "/a" is '/', 'a', 0 plus one pad byte, so endIndex is
	 * 2, startIndex 3 rounds to 4 and offset becomes 4. Tag ",i" gives endIndex 2, argCount 1 and
	 * offset 4+3+1 = 8, and the int is read from bytes 8 to 11, returning 12.
	 */
	public final int decode(final byte[] data, final int length, final Message message) {
		input = data;
		limit = Math.min(length, data.length);
		offset = 0;
		int startIndex;
		int endIndex;
		// findStringEnd returns 0 both for an empty address and for one with no terminator before
		// limit, so either case rejects the packet.
		if ((endIndex = findStringEnd()) == 0) {
			message.name = null;
			message.value = null;
			return 0;
		}
		message.name = new String(data, 0, endIndex);
		startIndex = endIndex + 1;
		// Steps past the terminator and pads to a multiple of 4; for "/a", 3 becomes 4.
		startIndex += paddingFor(startIndex);
		offset += startIndex;
		//Type tags, skipping the leading comma
		startIndex = offset + 1;
		// The tag string is measured from offset, which still points at the comma, so the length
		// it returns includes the comma.
		if ((endIndex = findStringEnd()) == 0) {
			message.value = null;
			return 0;
		}
		// The comma is not an argument: ",i" has length 2 and one argument, while a bare "," gives
		// 0 and goes to the multi-argument branch with an empty args array.
		int argCount = endIndex - 1;
		endIndex++;
		offset += endIndex;
		offset += paddingFor(endIndex);
		// A single argument goes into message.value with a type code (i 1, f 0, b 4, s or e 3);
		// any other count fills message.args instead. An unlisted tag matches no case and reads
		// nothing.
		if (argCount == 1) {
			switch (data[startIndex]) {
				case 'i': message.type = 1;
					// Every 4-byte read first checks that the bytes lie before limit; otherwise
					// the message is cleared and 0 is returned.
					if (!remains(4)) return reject(message);
					message.value = readInt(); break;
				case 'f': message.type = 0;
				if (!remains(4)) return reject(message);
				message.value = readFloat(); break;
				case 'b':
					message.type = 4;
					if (!remains(4)) return reject(message);
					int blobLength = readInt();
					// Accepts only 1 to 400 bytes, the size of scratch, and only if the whole blob
					// lies before limit.
					if (blobLength <= 0 || blobLength > 400 || !remains(blobLength)) {
						message.value = null;
						message.name = null;
						return 0;
					} else {
						System.arraycopy(data, offset, scratch, 0, blobLength);
						offset += blobLength;
						// Blob data is padded like a string, so a 5-byte blob is followed by 3 pad
						// bytes.
						offset += paddingFor(blobLength);
						message.value = scratch;
					}
					break;
				case 's':
				case 'e': {
					message.type = 3;
					// remains(1) only ensures offset is inside the buffer; findStringEnd then
					// measures up to the next NUL, returning 0 if there is none before limit.
					if (!remains(1)) return reject(message);
					endIndex = findStringEnd();
					message.value = new String(data, offset, endIndex);
					endIndex++;
					offset += endIndex;
					offset += paddingFor(endIndex);
					break;
				}
			}
		} else {
			// Tag i after the comma decides how args[i] is read. A tag with no case leaves its
			// slot null and consumes no bytes.
			message.args = new Object[argCount];
			for (int i = 0; i < argCount; i++) {
				switch (data[startIndex + i]) {
					case 'i':
						if (!remains(4)) return reject(message);
						final Integer intArg = readInt();
						message.args[i] = intArg;
						break;
					case 'f':
						if (!remains(4)) return reject(message);
						final Float f = readFloat();
						message.args[i] = f;
						break;
					case 'b':
						int blobLength;
						if (!remains(4)) return reject(message);
						if ((blobLength = readInt()) <= 0 || blobLength > 400 || !remains(blobLength)) {
							message.value = null;
							message.name = null;
							return 0;
						}
						// Unlike the single-blob case, each blob here gets its own array, so it
						// stays valid after later decodes.
						final byte[] blobArg = new byte[blobLength];
						System.arraycopy(data, offset, blobArg, 0, blobLength);
						offset += blobLength;
						offset += paddingFor(blobLength);
						message.args[i] = blobArg;
						break;
					case 's':
					case 'e': {
						if (!remains(1)) return reject(message);
						endIndex = findStringEnd();
						final String s = new String(data, offset, endIndex);
						endIndex++;
						offset += endIndex;
						offset += paddingFor(endIndex);
						message.args[i] = s;
						break;
					}
				}
			}
		}
		return offset;
	}

	/**
	 * Written as offset <= limit - n rather than offset + n <= limit, so a large n cannot
	 * overflow. With limit 10 and offset 8, remains(4) is false because 8 > 6.
	 */
	private boolean remains(final int n) {
		return n >= 0 && offset >= 0 && offset <= limit - n;
	}

	/**
	 * Returns 0 so a caller can clear the message and report failure with one return statement.
	 */
	private static int reject(final Message message) {
		message.value = null;
		message.name = null;
		return 0;
	}

	/**
	 * Bytes needed to reach the next multiple of 4: 5 gives 3, while 8 and 0 give 0.
	 */
	public static int paddingFor(final int n) {
		int p = n % 4;
		if (p != 0) {
			p = 4 - p;
		}
		return p;
	}

	/**
	 * Writes v big-endian into b[o] to b[o+3], so 0x01020304 becomes 1, 2, 3, 4; the caller must
	 * size b so these four bytes exist.
	 */
	public static void writeInt(final int v, final byte[] b, final int o) {
		b[o+3] = (byte)v;
		b[o+2] = (byte)(v>>>8);
		b[o+1] = (byte)(v>>>16);
		b[o] = (byte)(v>>>24);
	}
	
	/**
	 * Big-endian counterpart of writeInt, reading at the cursor and advancing it by 4; callers
	 * check remains(4) first.
	 */
	private int readInt() {
		final int i = ((input[offset+3] & 0xFF) | ((input[offset+2] & 0xFF)<<8)
		| ((input[offset+1] & 0xFF)<<16) | ((input[offset] & 0xFF)<<24));
		offset += 4;
		return i;
	}
	
	/**
	 * Same byte order as readInt, with the 32 bits reinterpreted as an IEEE 754 float.
	 */
	private float readFloat() {
		final float f = Float.intBitsToFloat(
			(input[offset+3] & 0xFF) | ((input[offset+2] & 0xFF)<<8)
			| ((input[offset+1] & 0xFF)<<16) | ((input[offset] & 0xFF)<<24)
		);
		offset += 4;
		return f;
	}
	
	/**
	 * Tag prefixes copied into encoded packets; the NUL after each tag and its padding come from
	 * the zero-filled target array.
	 */
	private static final byte[] intSignature = {(byte)',', 'i'};
	private static final byte[] floatSignature = {(byte)',', 'f'};
	private static final byte[] stringSignature = {(byte)',', 's'};
	
	private static final byte[] stringIntSignature = {(byte)',', 's', 'i'};
	private static final byte[] stringIntIntSignature = {(byte)',', 's', 'i', 'i'};
	private static final byte[] stringIntStringSignature = {(byte)',', 's', 'i', 's'};
	
	private static final byte[] stringIntIntIntSignature = {(byte)',', 's', 'i', 'i', 'i'};
	private static final byte[] stringIntStringIntSignature = {(byte)',', 's', 'i', 's', 'i'};
	private static final byte[] stringIntStringStringSignature = {(byte)',', 's', 'i', 's', 's'};
	
	/**
	 * Encodes an address with no tag string: "abc" needs 4 bytes, while "abcd" needs 8 so the
	 * terminator fits.
	 */
	public static byte[] encodeString(final String s0) {
		//Add one byte for string terminator and up to 3 bytes for padding
		final int s0l = s0.length() + 1;
		final byte[] bb = new byte[s0l + paddingFor(s0l)];
		writeString(s0, bb, 0, s0l - 1);
		return bb;
	}
	
	/**
	 * The +8 covers ",i" padded to 4 bytes plus 4 for the int, so "/a" with an int yields 4+4+4 =
	 * 12 bytes.
	 */
	public static byte[] encodeStringInt(final String s0, final int i0) {
		//Add one byte for string terminator and up to 3 bytes for padding
		final int s0l = s0.length() + 1;
		final int s0p = paddingFor(s0l);
		//Add signature length
		final int max = s0l + s0p + 8;
		final byte[] bb = new byte[max];
		int index = 0;
		writeString(s0, bb, index, s0l - 1);
		index += s0l + s0p;
		System.arraycopy(intSignature, 0, bb, index, 2);
		index += 4;
		CallCodec.writeInt(i0, bb, index);
		return bb;
	}

	/**
	 * Same layout as encodeStringInt with tag ",f". The float is sent as its raw bits, which
	 * readFloat turns back into the same value.
	 */
	public static byte[] encodeStringFloat(final String s0, final float f0) {
		//Add one byte for string terminator and up to 3 bytes for padding
		final int s0l = s0.length() + 1;
		final int s0p = paddingFor(s0l);
		//Add signature length
		final int max = s0l + s0p + 8;
		final byte[] bb = new byte[max];
		int index = 0;
		writeString(s0, bb, index, s0l - 1);
		index += s0l + s0p;
		System.arraycopy(floatSignature, 0, bb, index, 2);
		index += 4;
		CallCodec.writeInt(Float.floatToIntBits(f0), bb, index);
		return bb;
	}

	/**
	 * Only the ",s" tag has a fixed size, 4 bytes; the second string's terminator and padding are
	 * counted in s1l and s1p.
	 */
	public static byte[] encodeStringString(final String s0, final String s1) {
		//Add one byte for string terminator and up to 3 bytes for padding
		final int s0l = s0.length() + 1;
		final int s1l = s1.length() + 1;
		final int s0s1s = s0l + s1l;
		final int s0p = paddingFor(s0l);
		final int s1p = paddingFor(s1l);
		//Add signature length
		final int max = s0s1s + s0p + s1p + 4;
		final byte[] bb = new byte[max];
		int index = 0;
		writeString(s0, bb, index, s0l - 1);
		index += s0l + s0p;
		System.arraycopy(stringSignature, 0, bb, index, 2);
		index += 4;
		writeString(s1, bb, index, s1l - 1);
		return bb;
	}
	
	/**
	 * ",si" plus its terminator fills exactly 4 bytes, so +8 is the tag and the int. Values follow
	 * tag order, the string before the int.
	 */
	public static byte[] encodeStringStringInt(final String s0, final String s1, final int i0) {
		//Add one byte for string terminator and up to 3 bytes for padding
		final int s0l = s0.length() + 1;
		final int s1l = s1.length() + 1;
		final int s0s1s = s0l + s1l;
		final int s0p = paddingFor(s0l);
		final int s1p = paddingFor(s1l);
		//Add signature length
		final int max = s0s1s + s0p + s1p + 8;
		final byte[] bb = new byte[max];
		int index = 0;
		writeString(s0, bb, index, s0l - 1);
		index += s0l + s0p;
		System.arraycopy(stringIntSignature, 0, bb, index, 3);
		index += 4;
		writeString(s1, bb, index, s1l - 1);
		index += s1l + s1p;
		CallCodec.writeInt(i0, bb, index);
		return bb;
	}
	
	/**
	 * ",sii" is 4 bytes and still needs a NUL, so the tag takes 8 bytes; two ints add 8 more,
	 * giving +16.
	 */
	public static byte[] encodeStringStringIntInt(final String s0, final String s1, final int i0, final int i1) {
		//Add one byte for string terminator and up to 3 bytes for padding
		final int s0l = s0.length() + 1;
		final int s1l = s1.length() + 1;
		final int s0s1s = s0l + s1l;
		final int s0p = paddingFor(s0l);
		final int s1p = paddingFor(s1l);
		//Add signature length
		final int max = s0s1s + s0p + s1p + 16;
		final byte[] bb = new byte[max];
		int index = 0;
		writeString(s0, bb, index, s0l - 1);
		index += s0l + s0p;
		System.arraycopy(stringIntIntSignature, 0, bb, index, 4);
		index += 8;
		writeString(s1, bb, index, s1l - 1);
		index += s1l + s1p;
		CallCodec.writeInt(i0, bb, index);
		index += 4;
		CallCodec.writeInt(i1, bb, index);
		return bb;
	}
	
	/**
	 * ",sis" takes 8 bytes and the int 4, so +12; s1 and s2 are padded separately.
	 */
	public static byte[] encodeStringStringIntString(final String s0, final String s1, final int i0, final String s2) {
		//Add one byte for string terminator and up to 3 bytes for padding
		final int s0l = s0.length() + 1;
		final int s1l = s1.length() + 1;
		final int s2l = s2.length() + 1;
		final int s0s1s2s = s0l + s1l + s2l;
		final int s0p = paddingFor(s0l);
		final int s1p = paddingFor(s1l);
		final int s2p = paddingFor(s2l);
		//Add signature length
		final int max = s0s1s2s + s0p + s1p + s2p + 12;
		final byte[] bb = new byte[max];
		int index = 0;
		writeString(s0, bb, index, s0l - 1);
		index += s0l + s0p;
		System.arraycopy(stringIntStringSignature, 0, bb, index, 4);
		index += 8;
		writeString(s1, bb, index, s1l - 1);
		index += s1l + s1p;
		CallCodec.writeInt(i0, bb, index);
		index += 4;
		writeString(s2, bb, index, s2l - 1);
		return bb;
	}
	
	/**
	 * ",siii" is 5 bytes padded to 8, plus 12 for three ints, giving +20.
	 */
	public static byte[] encodeStringStringIntIntInt(final String s0, final String s1, final int i0, final int i1, final int i2) {
		//Add one byte for string terminator and up to 3 bytes for padding
		final int s0l = s0.length() + 1;
		final int s1l = s1.length() + 1;
		final int s0s1s = s0l + s1l;
		final int s0p = paddingFor(s0l);
		final int s1p = paddingFor(s1l);
		//Add signature length
		final int max = s0s1s + s0p + s1p + 20;
		final byte[] bb = new byte[max];
		int index = 0;
		writeString(s0, bb, index, s0l - 1);
		index += s0l + s0p;
		System.arraycopy(stringIntIntIntSignature, 0, bb, index, 5);
		index += 8;
		writeString(s1, bb, index, s1l - 1);
		index += s1l + s1p;
		CallCodec.writeInt(i0, bb, index);
		index += 4;
		CallCodec.writeInt(i1, bb, index);
		index += 4;
		CallCodec.writeInt(i2, bb, index);
		return bb;
	}
	
	/**
	 * ",siss" takes 8 bytes plus 4 for the int, so +12; each of the other strings carries its own
	 * terminator and padding.
	 */
	public static byte[] encodeStringStringIntStringString(final String s0, final String s1, final int i0, final String s2, final String s3) {
		//Add one byte for string terminator and up to 3 bytes for padding
		final int s0l = s0.length() + 1;
		final int s1l = s1.length() + 1;
		final int s2l = s2.length() + 1;
		final int s3l = s3.length() + 1;
		final int s0s1s2s = s0l + s1l + s2l + s3l;
		final int s0p = paddingFor(s0l);
		final int s1p = paddingFor(s1l);
		final int s2p = paddingFor(s2l);
		final int s3p = paddingFor(s3l);
		//Add signature length
		final int max = s0s1s2s + s0p + s1p + s2p + s3p + 12;
		final byte[] bb = new byte[max];
		int index = 0;
		writeString(s0, bb, index, s0l - 1);
		index += s0l + s0p;
		System.arraycopy(stringIntStringStringSignature, 0, bb, index, 5);
		index += 8;
		writeString(s1, bb, index, s1l - 1);
		index += s1l + s1p;
		CallCodec.writeInt(i0, bb, index);
		index += 4;
		writeString(s2, bb, index, s2l - 1);
		index += s2l + s2p;
		writeString(s3, bb, index, s3l - 1);
		return bb;
	}
	
	/**
	 * ",sisi" takes 8 bytes and the two ints 8, so +16.
	 */
	public static byte[] encodeStringStringIntStringInt(final String s0, final String s1, final int i0, final String s2, final int i1) {
		//Add one byte for string terminator and up to 3 bytes for padding
		final int s0l = s0.length() + 1;
		final int s1l = s1.length() + 1;
		final int s2l = s2.length() + 1;
		final int s0s1s2s = s0l + s1l + s2l;
		final int s0p = paddingFor(s0l);
		final int s1p = paddingFor(s1l);
		final int s2p = paddingFor(s2l);
		//Add signature length
		final int max = s0s1s2s + s0p + s1p + s2p + 16;
		final byte[] bb = new byte[max];
		int index = 0;
		writeString(s0, bb, index, s0l - 1);
		index += s0l + s0p;
		System.arraycopy(stringIntStringIntSignature, 0, bb, index, 5);
		index += 8;
		writeString(s1, bb, index, s1l - 1);
		index += s1l + s1p;
		CallCodec.writeInt(i0, bb, index);
		index += 4;
		writeString(s2, bb, index, s2l - 1);
		index += s2l + s2p;
		CallCodec.writeInt(i1, bb, index);
		return bb;
	}
	
	/**
	 * Copies m chars from buffer[o] onward, keeping the low 8 bits of each. It writes no
	 * terminator and relies on the target array's zero fill.
	 */
	private static void writeString(final String s, final byte[] buffer, final int o, final int m) {
		for (int i = 0; i < m; ++i) {
			buffer[o + i] = (byte)s.charAt(i);
		}
	}
	
	/**
	 * Returns the length from offset to the first NUL before limit, not counting the NUL; it
	 * returns 0 both for an empty string and when no NUL is found.
	 */
	private int findStringEnd() {
		for (int i = offset; i < limit; i++) {
			if (input[i] == 0) {
				return i - offset;
			}
		}
		return 0;
	}

}
