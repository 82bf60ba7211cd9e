package lorviDex.storage;

import lorviDex.app.Context;
import lorviDex.mix2.MixService;

import java.io.IOException;

/**
 * Keeps the layers the user edited: they are stored with the console's settings, as the app's
 * autosave stores them (the settings under the default name, the layers included when the app's
 * "autosave layers" setting is on).
 */
public final class LayerStore {

	private LayerStore() {
	}

	/** Stores the layers of the service's console; fails when no console is open. */
	public static void save(Context context, MixService service) throws IOException {
		// Without global settings the layers are left out and only the settings are stored.
		boolean withLayers = service.globalSettings != null
				&& service.globalSettings.appSettings.shouldAutosaveLayer();
		// This is the same name the autosave uses.
		service.save("default", withLayers);
	}
}
