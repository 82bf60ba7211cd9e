package lorviDex.settings;

import lorviDex.bindings.BitBinding;
import lorviDex.devson.DevsonObject;
import lorviDex.stored.StoredInt;

/**
 * A switch kept as bits of an integer setting in a settings object: true while all bits of the
 * mask are set in the value stored under the key. Switching it sets or clears only those bits and
 * stores the new value under the same key, so several switches can share one key.
 */
public final class FlagBinding extends BitBinding {

	public FlagBinding(String key, DevsonObject store, int mask) {
		// The key and store are wrapped as one stored integer. Example: mask 0b0100 reads true for
		// a stored 0b0110 and false for 0b0010.
		super(new StoredInt(key, store), mask);
	}
}
