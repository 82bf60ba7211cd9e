package lorviDex.binding;

import lorviDex.data.DataAdapter;
import lorviDex.devson.DevsonObject;
import lorviDex.observe.Property;

/**
 * A mixer-specific on/off setting (e.g. "RTA follow") kept under its key in the console's extra
 * settings object. It starts from the stored value, or from the setting's default when the key is
 * absent (the flag a setting descriptor carries, true for RTA follow), and stores every new value
 * back under the key, where the console reads it when the settings are applied.
 */
public final class ValueSetting extends DataAdapter<Boolean> {

	private final String key;
	private final DevsonObject store;

	public ValueSetting(String key, DevsonObject store, boolean defValue) {
		super(store.getBoolean(key, defValue));
		this.key = key;
		this.store = store;
	}

	@Override
	public String getName() {
		return key;
	}

	@Override
	public void setValueFrom(Boolean value, Object sender, Property<Boolean> origin) {
		store.putBoolean(key, value != null && value);
		super.setValueFrom(value, sender, origin);
	}
}
