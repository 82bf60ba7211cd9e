package lorviDex.storage;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored form of a layer: its name, kind, tag, whether it is enabled, its level and its
 * entries in order.
 */
public final class LayerData {
	public String name;
	public int kind;
	public String tag;
	/**
	 * A layer is enabled unless the stored data says otherwise.
	 */
	public boolean enabled = true;
	public int level;
	/** The mode of the target the data was taken from (OutputTarget.MODE_PASSIVE or MODE_ACTIVE). */
	public int mode;
	/**
	 * The list is final: entries are added to it, never replaced, and its order is the layer's
	 * order.
	 */
	public final List<ItemData> items = new ArrayList<>();
}
