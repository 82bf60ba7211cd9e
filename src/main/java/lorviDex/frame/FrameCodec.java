/*
 * Builds framed byte messages, either a two-byte header of the 0xDF escape byte plus a 0xD0-based
 * code, or a token message preceded by a marker token that carries its context. unescape then
 * inserts bytes wherever the output holds 0xDF followed by 0xD0–0xDE.
 */
package lorviDex.frame;

import lorviDex.buffer.ArrayByteBuffer;
import lorviDex.token.MarkerToken;
import lorviDex.token.Token;
import lorviDex.util.ArrayUtil;

public final class FrameCodec {
	
	public static void writeHeader(final byte[] data, final int position, final int length){
		data[position] = (byte)0xDF; //Escape token
		// The length is ORed into the low bits, so a length of 3 gives 0xD3.
		data[position+1] = (byte)(0xD0|length);
	}

	public static byte[] createHeader(final int headerLength){
		byte[] msg = new byte[2];
		writeHeader(msg, 0, headerLength);
		return msg;
	}
	
	public static <T> byte[] encodeMessage(final Token message) {
		final MarkerToken lengthCoder = new MarkerToken();
		lengthCoder.value = message.context;
		final ArrayByteBuffer buffer = new ArrayByteBuffer(5+message.size());
		lengthCoder.write(buffer);
		message.write(buffer);
		return unescape(buffer.toBytes());
	}

	//inserts a byte before every 0xD0-0xDE that follows 0xDF, and after a trailing 0xDF
	public static byte[] unescape(byte[] msg) {
		boolean flag = false;
		for (int i = 0; i < msg.length; ++i) {
			final byte b;
			if ((b = msg[i]) == (byte)0xDF) {
				flag = true;
			} else if (flag) {
				// Both bounds are negative as signed bytes (−48 and −34), so this signed
				// comparison still selects exactly 0xD0–0xDE.
				if (b >= (byte)(0xD0) && b <= (byte)(0xDE)) {
					// After inserting at i the original byte sits at i+1, and the extra increment
					// skips past it; for DF D3, the new byte goes to index 1, D3 moves to index 2,
					// and scanning resumes after it.
					msg = ArrayUtil.insert(msg, i++);
				}
				flag = false;
			}
		}
		if (flag) {
			msg = ArrayUtil.insert(msg, msg.length);
		}
		return msg;
	}
	
}
