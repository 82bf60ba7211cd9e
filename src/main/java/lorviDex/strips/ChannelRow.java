package lorviDex.strips;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.geom.Vec2;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ui3.Metrics;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of eight channel tiles side by side, each as wide as the others.
 */
public class ChannelRow extends BaseWidget {
	/** The number of tiles in a row. */
	public static final int SIZE = 8;
	/** The tiles, left to right. */
	public final List<ChannelTile> children = new ArrayList<>();

	public ChannelRow(Context context, ConsoleBase<?> console) {
		super(context);
		// A row always has exactly SIZE tiles; tiles without a channel stay in place, inactive.
		for (int i = 0; i < SIZE; i++) {
			ChannelTile tile = new ChannelTile(context, console);
			children.add(tile);
			addChild(tile);
		}
	}

	/** A row is two rows of the theme high. */
	@Override
	public Vec2 getSize() {
		// Only the height is fixed; the width is whatever the row was given.
		return new Vec2(width, Metrics.rowHeight * 2f);
	}

	@Override
	public void layoutChildren() {
		// Gaps go only between tiles: width 800 and gap 8 give tiles 93 wide at steps of 101, the
		// last ending at x + 800.
		float tileWidth = (width - Metrics.gap * (SIZE - 1)) / SIZE;
		for (int i = 0; i < children.size(); i++) {
			children.get(i).setBounds(x + i * (tileWidth + Metrics.gap), y, tileWidth, height);
		}
	}
}
