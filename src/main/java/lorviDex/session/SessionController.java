package lorviDex.session;

import lorviDex.channel6.Params;
import lorviDex.datamodel.TypedKey;

/**
 * The keys of the channel values the session's views point at (see Channel#observe).
 */
public final class SessionController {
	/** The channel's fader level, under the key its mix keeps it by. */
	public static final TypedKey<Float> LEVEL = Params.level;

	/**
	 * Holds only constants; it is never instantiated.
	 */
	private SessionController() {
	}
}
