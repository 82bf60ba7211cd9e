package lorviDex.gl2;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3GL31;

/**
 * The GL 2.0 calls of a window whose profile is {@link WindowConfig.GlProfile#GL20}. libgdx's own
 * GL 2.0 class cannot be made outside its package, so this takes the public GL 3.1 class, whose
 * GL 2.0 calls are the same; the surface only hands it out as GL20, so no later call is made.
 */
public final class Gl20Bindings extends Lwjgl3GL31 {

	public Gl20Bindings() {
		// Nothing to set up: the GL 3.1 class binds every call.
		super();
	}
}
