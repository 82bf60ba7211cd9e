package lorviDex.stored;

import lorviDex.data.DataAdapter;
import lorviDex.devson.DevsonObject;
import lorviDex.observe.Property;

/**
 * A number setting kept under a key of a settings object: it starts from the stored value (or the
 * default when the key is absent) and stores every new value back under the key.
 */
public class StoredFloat extends DataAdapter<Float> {

	private final String key;
	private final DevsonObject store;

	public StoredFloat(String key, DevsonObject store, float defValue) {
		// The stored value is read once, here; the adapter does not read the store again.
		super(store.getFloat(key, defValue));
		this.key = key;
		this.store = store;
	}

	@Override
	public String getName() {
		return key;
	}

	@Override
	public void setValueFrom(Float value, Object sender, Property<Float> origin) {
		// The value is stored before super passes it on. A null is stored as 0 but passed on as
		// null.
		store.putFloat(key, value == null ? 0f : value);
		super.setValueFrom(value, sender, origin);
	}
}
