package lorviDex.values;

import lorviDex.token.NullToken;

/**
 * Tells a Wing console that the value under the id the frame's marker gives (the context) is no
 * longer set: the null token's form, the type byte alone.
 */
public final class DeleteValue extends NullToken {
}
