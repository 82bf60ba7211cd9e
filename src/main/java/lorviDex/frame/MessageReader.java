/*
 * Splits a stream of typed frames into tokens and hands each token to a MessageHandler. The sender
 * routes frame type 1 bytes to a MessageParser and type 3 bytes to a HeaderParser. Both parsers
 * are incremental state machines: each loop calls writeLimited and acts only when remaining
 * reaches zero, then sets the next remaining. This lets one token span several frames.
 * MessageParser matches the first byte against each token's type range, reads the header and body,
 * and dispatches the token, while marker tokens set the context stamped on later tokens.
 */
package lorviDex.frame;

import lorviDex.buffer.ArrayByteBuffer;
import lorviDex.endpoint.Endpoint;
import lorviDex.stream.ChunkWriter;
import lorviDex.token.BooleanToken;
import lorviDex.token.ByteToken;
import lorviDex.token.BytesToken;
import lorviDex.token.CharToken;
import lorviDex.token.DoubleToken;
import lorviDex.token.EndToken;
import lorviDex.token.FloatToken;
import lorviDex.token.IntToken;
import lorviDex.token.ListToken;
import lorviDex.token.LongToken;
import lorviDex.token.MapToken;
import lorviDex.token.MarkerToken;
import lorviDex.token.NullToken;
import lorviDex.token.ShortToken;
import lorviDex.token.StringToken;
import lorviDex.token.Token;

public final class MessageReader {
	
	final MessageParser messageParser;
	final HeaderParser headerParser;
	final MessageHandler listener;
	/**
	 * Frames of any type other than 1 or 3 are dropped, and each frame is parsed from offset 0 of
	 * its array.
	 */
	public final FrameSender sender = new FrameSender(){
		@Override
		protected final void write(final byte type, final byte[] bytes) {
			if (type == 1) {
				messageParser.parse(bytes, 0);
				
			} else if (type == 3) {
				headerParser.parse(bytes, 0);
				
			}
		}
		
	};
	
	public MessageReader(final MessageHandler handler) {
		listener = handler;
		messageParser = new MessageParser(this);
		headerParser = new HeaderParser();
	}
	
	public static final class HeaderParser extends ChunkWriter<ArrayByteBuffer> {
		private int state = 0;
		private int length = 0;
		
		public HeaderParser() {
			super(new ArrayByteBuffer(10));
			// Starts by waiting for a single byte, the candidate 0xD3 marker.
			remaining = 1;
		}
		
		//waits for a 0xD3 byte and skips it together with the two bytes that follow
		public final void parse(final byte[] data, int start) {
			PARSING:
			do {
				start = writeLimited(data, start, data.length);
				if (remaining == 0) {
					if (state == 0) {
						// Bytes before a 0xD3 are discarded one at a time, waiting again for one
						// fresh byte each time.
						if (buffer.firstByte() != (byte)0xD3) {
							buffer.skip(1);
							remaining = 1;
							continue PARSING;
						}
						length = 2;
						state = 1;
						remaining = length;
						if (remaining > 0) {
							continue PARSING;
						}
					}
					if (state == 1) {
						remaining = 1;
						state = 0;
						// Drops the marker and its two following bytes (1 + 2 = 3) together, then
						// goes back to hunting for the next 0xD3.
						buffer.skip(1 + length);
					} else {
						return;
					}
				} else {
					return;
				}
			} while (true);
		}
	}
	
	public static final class MessageParser extends ChunkWriter<ArrayByteBuffer> {
		public final BytesToken bytesHandler = new BytesToken();
		public final BytesToken listHandler = new ListToken();
		public final BooleanToken booleanHandler = new BooleanToken();
		public final LongToken longHandler = new LongToken();
		public final StringToken stringHandler = new StringToken();
		public final FloatToken floatHandler = new FloatToken();
		public final ShortToken shortHandler = new ShortToken();
		public final NullToken nullHandler = new NullToken();
		public final MapToken mapHandler = new MapToken();
		public final CharToken charHandler = new CharToken();
		public final DoubleToken doubleHandler = new DoubleToken();
		public final MarkerToken markerHandler = new MarkerToken();
		public final ByteToken byteHandler = new ByteToken();
		public final IntToken intHandler = new IntToken();
		public final EndToken endHandler = new EndToken();
		/**
		 * The first token whose range contains the byte wins, so if ranges overlap, the entry
		 * listed earlier here takes the byte.
		 */
		private final Token[] handlers = {
			markerHandler, bytesHandler, longHandler, stringHandler,
			booleanHandler, floatHandler, shortHandler, nullHandler,
			intHandler, byteHandler, mapHandler, charHandler, doubleHandler,
			listHandler, endHandler
		};
		private int state = 0;
		private final MessageReader decoder;
		/**
		 * Value of the most recent marker token, kept across tokens and across parse calls until
		 * another marker replaces it.
		 */
		int lastValue;
		private Token current;
		
		public MessageParser(final MessageReader decoder) {
			super(new ArrayByteBuffer(2500));
			this.decoder = decoder;
			remaining = 1;
		}
		
		public final void parse(final byte[] data, int start) {
			PARSING:
			do {
				start = writeLimited(data, start, data.length);
				if (remaining == 0) {
					if (state == 0) {
						final byte b = buffer.firstByte();
						Token type = null;
						for (final Token token : handlers) {
							// The byte is compared as a signed value, so 0xD3 counts as -45 here.
							if (b >= token.minType && b <= token.maxType) {
								type = token;
								break;
							}
						}
						current = type;
						if (type == null) {
							buffer.skip(1);
							remaining = 1;
							continue PARSING;
						}
						current.type = b;
						// The type byte is already buffered, so only headerSize - 1 more bytes are
						// awaited; for example, headerSize 5 waits for 4 bytes, and headerSize 1
						// falls straight into state 1.
						remaining = (state = 1) * (current.headerSize() - 1);
						if (remaining > 0) {
							continue PARSING;
						}
					}
					if (state == 1) {
						current.readHeader(buffer);
						state = 2;
						// A bodyLength of zero, as set by readHeader, falls through to state 2 in
						// the same pass.
						remaining = current.bodyLength;
						if (remaining > 0) {
							continue PARSING;
						}
					}
					if (state == 2) {
						current.readBody(buffer);
						if (current.type == MarkerToken.TYPE) {
							lastValue = ((MarkerToken)current).value;
						} else {
							current.context = lastValue;
							// Tokens of type 0xDF always get context 0, whatever the last marker
							// was.
							if (current.type == (byte)0xDF) current.context = 0;
							// The handler receives a shared Token instance that is overwritten
							// when the next token of the same kind arrives, and with no listener
							// the token is simply dropped.
							if (decoder.listener != null) decoder.listener.handle(current);
						}
						remaining = 1;
						state = 0;
						// Removes exactly this token's header and body so the next token's type
						// byte sits at the front of the buffer.
						buffer.skip(current.headerSize() + current.bodyLength);
					} else {
						return;
					}
				} else {
					return;
				}
			} while (true);
		}
		
	}
	
}
