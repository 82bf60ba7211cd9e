package lorviDex.graphics;

import com.badlogic.gdx.graphics.Color;

/**
 * Shared colour constants of the drawing code. They are shared instances: read them, never change
 * them.
 */
public final class Colors {
	/** Opaque white, the neutral colour: it leaves a texture or tint unchanged when multiplied. */
	public static final Color DEFAULT = new Color(1f, 1f, 1f, 1f);

	/**
	 * Holds constants only; never instantiated.
	 */
	private Colors() {}
}
