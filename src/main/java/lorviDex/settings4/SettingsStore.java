package lorviDex.settings4;

import lorviDex.dson.DsonReadException;
import lorviDex.devson.DevsonObject;

/**
 * Reads and writes settings as a {@link DevsonObject}.
 */
public interface SettingsStore {
	
	public DevsonObject read();
	
	/**
	 * Implementations bind source onto themselves, and when migrate is true they migrate it first.
	 */
	public void write(DevsonObject source, boolean migrate) throws DsonReadException, SettingsError;
}
