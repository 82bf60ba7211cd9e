package lorviDex.screen;

import lorviDex.app2.Display;
import lorviDex.page.PopupHost;

/**
 * Display that shows a menu {@link Screen} outside a page context, together with the platform
 * dialogs (popups) the host handed over. The crash reporter asks it for those dialogs.
 */
public class MenuScreen implements Display {

	/** The platform's dialogs; null when the host gave none. */
	public PopupHost popups;

	private final Screen screen;

	private boolean prepared;

	private boolean paused;

	/**
	 * The popups may be null when the host has none to hand over.
	 */
	public MenuScreen(Screen screen, PopupHost popups) {
		this.screen = screen;
		this.popups = popups;
	}

	public final Screen getScreen() {
		return screen;
	}

	@Override
	public void update() {
		// The screen is prepared once, before the first frame it draws.
		if (!prepared) {
			// Prepared in update rather than in the constructor, so render draws nothing until the
			// first update.
			screen.prepare();
			prepared = true;
		}
	}

	@Override
	public void resize(int width, int height) {
		screen.resize(width, height);
	}

	@Override
	public void render() {
		// Nothing is drawn while paused or before the screen was prepared.
		if (paused || !prepared) {
			return;
		}
		screen.render();
	}

	@Override
	public void pause() {
		paused = true;
	}

	@Override
	public void resume() {
		paused = false;
	}

	@Override
	public void dispose() {
		// After dispose nothing is drawn until resume and the next update prepare the screen
		// again; the crash reporter then finds no popups.
		paused = true;
		prepared = false;
		popups = null;
	}
}
