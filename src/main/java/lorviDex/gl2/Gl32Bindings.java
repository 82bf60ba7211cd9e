package lorviDex.gl2;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3GL32;

/**
 * The GL 3.2 calls of a window whose profile is {@link WindowConfig.GlProfile#GL32}: the LWJGL 3
 * bindings of libgdx, which also serve the GL 3.1, 3.0 and 2.0 calls.
 */
public final class Gl32Bindings extends Lwjgl3GL32 {

	public Gl32Bindings() {
		// Nothing to set up here: the superclass binds the calls.
		super();
	}
}
