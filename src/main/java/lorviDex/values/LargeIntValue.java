package lorviDex.values;

import lorviDex.token.LongToken;

/**
 * An int value too large for the short form, sent in the long token's form (type byte, eight
 * bytes most significant first).
 */
public final class LargeIntValue extends IntValue {
	public LargeIntValue() {
		// The long token's type byte makes the reader take it as a long token; value is still an
		// int.
		super(LongToken.TYPE);
	}

	@Override
	public int size() {
		return 1 + 8;
	}
}
