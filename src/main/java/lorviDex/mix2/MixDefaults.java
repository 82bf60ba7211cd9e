/*
 * Fills any storage, settings or queue field that a subclass left null with a fresh default.
 */
package lorviDex.mix2;

import lorviDex.util3.MainThreadExecutor;
import lorviDex.logging3.MessageQueue;
import lorviDex.prefs.GlobalSettings;
import lorviDex.storage.StorageManager;

public class MixDefaults {
	protected StorageManager storage;
	protected GlobalSettings globalSettings;
	protected MainThreadExecutor queue;

	/**
	 * Only null fields are replaced, so values assigned before this call are kept.
	 */
	protected final void initDefaults() {
		if (storage == null) {
			storage = new StorageManager();
		}
		if (queue == null) {
			queue = new MessageQueue("msg-queue");
		}
		if (globalSettings == null) {
			globalSettings = new GlobalSettings();
		}
	}
}
