package lorviDex.gl2;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3GL31;

/**
 * The GL 3.0 calls of a window whose profile is {@link WindowConfig.GlProfile#GL30}. libgdx's own
 * GL 3.0 class cannot be made outside its package, so this takes the public GL 3.1 class, which
 * adds the 3.1 calls on top of the unchanged 3.0 and 2.0 ones; the surface only hands it out as
 * GL30 (and GL20), so no 3.1 call is made on a 3.0 context.
 */
public final class Gl30Bindings extends Lwjgl3GL31 {

	public Gl30Bindings() {
		// Nothing to set up: the GL 3.1 class binds every call, the 3.1 ones included.
		super();
	}
}
