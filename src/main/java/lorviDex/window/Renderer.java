package lorviDex.window;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;

/**
 * The input of a window, which GdxLauncher asks its subclass for when libgdx creates the window.
 */
public interface Renderer extends Lwjgl3Input {
}
