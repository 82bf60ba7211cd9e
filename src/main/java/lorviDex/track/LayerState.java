package lorviDex.track;

import lorviDex.data.NumberAdapter;

/**
 * The live state of a layer next to its entries: tag, level, whether it is enabled (layer
 * stepping skips disabled layers), whether it is shown in the layer list, and its mode (0 shows no
 * level).
 */
public final class LayerState {
	public String tag;
	public NumberAdapter<Integer> level;
	/**
	 * Both start true, so a new layer is listed and stepped to.
	 */
	public boolean enabled = true;
	public boolean visible = true;
	public int mode;
}
