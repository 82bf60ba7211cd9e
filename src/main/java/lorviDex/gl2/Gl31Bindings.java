package lorviDex.gl2;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3GL31;

/**
 * The GL 3.1 calls of a window whose profile is {@link WindowConfig.GlProfile#GL31}: the LWJGL 3
 * bindings of libgdx, which also serve the GL 3.0 and 2.0 calls.
 */
public final class Gl31Bindings extends Lwjgl3GL31 {

	public Gl31Bindings() {
		// Nothing to set up here: the superclass binds the calls.
		super();
	}
}
