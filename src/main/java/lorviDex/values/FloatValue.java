package lorviDex.values;

import lorviDex.token.FloatToken;

/**
 * A float value sent to a Wing console, under the id the frame's marker gives (the context), in
 * the float token's form.
 */
public final class FloatValue extends FloatToken {
}
