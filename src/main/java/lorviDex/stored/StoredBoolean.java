package lorviDex.stored;

import lorviDex.data.DataAdapter;
import lorviDex.devson.DevsonObject;
import lorviDex.observe.Property;

/**
 * A boolean setting kept under a key of a settings object: it starts from the stored value (or the
 * default when the key is absent) and stores every new value back under the key.
 */
public final class StoredBoolean extends DataAdapter<Boolean> {

	private final String key;
	private final DevsonObject store;

	public StoredBoolean(String key, DevsonObject store, boolean defValue) {
		// The stored value is read once, here; the adapter does not read the store again.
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
		// The value is stored before super passes it on. A null is stored as false but passed on
		// as null.
		store.putBoolean(key, value != null && value);
		super.setValueFrom(value, sender, origin);
	}
}
