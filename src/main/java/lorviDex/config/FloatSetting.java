package lorviDex.config;

import lorviDex.devson.DevsonObject;
import lorviDex.stored.StoredFloat;

/**
 * A number setting of an editor kept under a key of its settings object, starting from the stored
 * value or the default; every new value is stored back under the key (see {@link StoredFloat}).
 */
public final class FloatSetting extends StoredFloat {

	public FloatSetting(String key, DevsonObject settings, float defValue) {
		// All storing and loading comes from StoredFloat; defValue applies when the key has
		// nothing stored.
		super(key, settings, defValue);
	}
}
