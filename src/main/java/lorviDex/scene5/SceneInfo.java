/*
 * Holds the result of Scene.describe: one entry per stored channel with its address, its display
 * name and the index read from its name data (-1 when absent from generic).
 */
package lorviDex.scene5;

import lorviDex.address.ChannelAddress;

import java.util.ArrayList;
import java.util.List;

public final class SceneInfo {
	public final List<ChannelInfo> channels = new ArrayList<>();

	public static final class ChannelInfo {
		public ChannelAddress channel;
		public String name;
		public int index;
	}
}
