/*
 * Receives grouped named events and configuration objects; config handling may fail with
 * IOException.
 */
package lorviDex.sync;

import lorviDex.devson.DevsonObject;

import java.io.IOException;

public interface SyncListener {
	public void onEvent(String group, String name, Object value);

	public void onConfig(DevsonObject config) throws IOException;

}
