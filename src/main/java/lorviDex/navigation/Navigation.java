package lorviDex.navigation;

import lorviDex.app.Context;
import lorviDex.mix2.MixService;
import lorviDex.pages.ViewPage;

import java.io.IOException;

/**
 * Moves between the pages of a window and keeps what the pages changed.
 */
public final class Navigation {

	/**
	 * Not meant to be instantiated; the class only holds static helpers.
	 */
	private Navigation() {
	}

	/** Shows the page in the window in place of the page on screen; the page stack stays as it is. */
	public static void replaceWith(Context context, ViewPage page) {
		context.showPage(page);
	}

	/** Goes back to the window's first page, closing every page opened after it. */
	public static void reset(Context context) {
		context.popToFirst();
	}

	/**
	 * Stores what the pages changed (e.g. the app layouts) with the settings of the service's
	 * console, as an autosave does under the default name without writing a session entry.
	 *
	 * @throws IOException when there is no console or the settings could not be stored
	 */
	public static void save(Context context, MixService service) throws IOException {
		service.save("default", false);
	}
}
