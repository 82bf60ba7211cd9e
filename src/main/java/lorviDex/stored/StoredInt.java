package lorviDex.stored;

import lorviDex.data.DataAdapter;
import lorviDex.devson.DevsonObject;
import lorviDex.observe.Property;

/**
 * An integer setting kept under a key of a settings object: it starts from the stored value (or the
 * default when the key is absent) and stores every new value back under the key.
 */
public class StoredInt extends DataAdapter<Integer> {

	private final String key;
	private final DevsonObject store;

	public StoredInt(String key, DevsonObject store, int defValue) {
		// The stored value is read once, here; the adapter does not read the store again.
		super(store.getInt(key, defValue));
		this.key = key;
		this.store = store;
	}

	/**
	 * Starts from 0 when the key is absent.
	 */
	public StoredInt(String key, DevsonObject store) {
		// Same as the form that takes a default, with 0 as the default.
		this(key, store, 0);
	}

	@Override
	public String getName() {
		return key;
	}

	@Override
	public void setValueFrom(Integer value, Object sender, Property<Integer> origin) {
		// The value is stored before super passes it on. A null is stored as 0 but passed on as
		// null.
		store.putInt(key, value == null ? 0 : value);
		super.setValueFrom(value, sender, origin);
	}
}
