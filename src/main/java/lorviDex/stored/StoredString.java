package lorviDex.stored;

import lorviDex.data.DataAdapter;
import lorviDex.devson.DevsonObject;
import lorviDex.observe.Property;

/**
 * A text setting kept under a key of a settings object: it starts from the stored value (or the
 * default when the key is absent) and stores every new value back under the key.
 */
public final class StoredString extends DataAdapter<String> {

	private final String key;
	private final DevsonObject store;

	public StoredString(String key, DevsonObject store, String defValue) {
		super(store.getString(key, defValue));
		this.key = key;
		this.store = store;
	}

	@Override
	public String getName() {
		return key;
	}

	@Override
	public void setValueFrom(String value, Object sender, Property<String> origin) {
		// The value is stored before super passes it on. A null is stored as "" but passed on as
		// null.
		store.putString(key, value == null ? "" : value);
		super.setValueFrom(value, sender, origin);
	}
}
