package lorviDex.message;

import lorviDex.token.BooleanToken;
import lorviDex.token.ByteToken;
import lorviDex.token.BytesToken;
import lorviDex.token.CharToken;
import lorviDex.token.DoubleToken;
import lorviDex.token.FloatToken;
import lorviDex.token.IntToken;
import lorviDex.token.ListToken;
import lorviDex.token.LongToken;
import lorviDex.token.MapToken;
import lorviDex.token.ShortToken;
import lorviDex.token.StringToken;
import lorviDex.token.Token;

/**
 * A value a Wing console sent, as its connection handles it: the code (the value's type byte;
 * the end token's code completes the handshake), the id it belongs to (the marker before it) and
 * the value it carries.
 */
public class WingMessage {
	/** The type byte of the value. */
	public final int code;
	/** The id the value belongs to. */
	public final int id;
	/** The value as the frame reader read it. */
	public final Token token;

	protected WingMessage(Token token) {
		this.token = token;
		// The code and id are copied once here. A later change to the token's type or context does
		// not reach them.
		this.code = token.type;
		this.id = token.context;
	}

	/**
	 * The message of a value read from a frame: a list or map is a table value, an
	 * {@link IndexedMessage}; any other value a plain message.
	 */
	public static WingMessage of(Token token) {
		// Lists and maps are caught here, before any other check, so every table value becomes an
		// IndexedMessage.
		if (token instanceof ListToken || token instanceof MapToken) {
			return new IndexedMessage(token);
		}
		return new WingMessage(token);
	}

	/** The value carried, boxed; null for a value that is not set or that ends a run. */
	public Object value() {
		if (token instanceof IntToken) return ((IntToken) token).value;
		if (token instanceof FloatToken) return ((FloatToken) token).value;
		if (token instanceof StringToken) return ((StringToken) token).value;
		if (token instanceof BooleanToken) return ((BooleanToken) token).value;
		// Byte and short values are widened to Integer, so callers see one boxed type for small
		// whole numbers.
		if (token instanceof ByteToken) return (int) ((ByteToken) token).value;
		if (token instanceof ShortToken) return (int) ((ShortToken) token).value;
		if (token instanceof LongToken) return ((LongToken) token).value;
		if (token instanceof DoubleToken) return ((DoubleToken) token).value;
		if (token instanceof CharToken) return ((CharToken) token).value;
		if (token instanceof BytesToken) return ((BytesToken) token).value;
		// Lists, maps and any token type not listed above also give null.
		return null;
	}
}
