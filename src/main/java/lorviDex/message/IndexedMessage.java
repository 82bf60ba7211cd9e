package lorviDex.message;

import lorviDex.token.Token;

/**
 * A table value a Wing console sent (a list or map of values), for the indexed parameter whose id
 * is its index.
 */
public final class IndexedMessage extends WingMessage {
	/** The id of the indexed parameter. */
	public final int index;

	IndexedMessage(Token token) {
		super(token);
		// The token's context is the id of the indexed parameter.
		this.index = token.context;
	}
}
