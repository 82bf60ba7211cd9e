package lorviDex.platform;

import lorviDex.app.Context;
import lorviDex.mix2.MixService;
import lorviDex.navigation.Navigation;

import java.io.IOException;

/**
 * Stores the app layouts a layout page changed: with the settings of the service's console, as
 * {@link Navigation#save} does.
 */
public final class LayoutStorage {

	/**
	 * Only static use; no instances.
	 */
	private LayoutStorage() {
	}

	/** @throws IOException when there is no console or the settings could not be stored */
	public static void save(Context context, MixService service) throws IOException {
		// IOException from Navigation.save passes straight to the caller.
		Navigation.save(context, service);
	}
}
