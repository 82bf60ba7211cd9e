package lorviDex.canvas;

import lorviDex.geom.FloatBox;
import lorviDex.geom.IntPoint;
import lorviDex.geom.Vec2;

/** Snaps rectangles to a grid laid over the given bounds. */
public final class GridSnapper implements Snapper {

	public int columns;
	public int rows;
	// Size of one grid cell.
	public float cellWidth;
	public float cellHeight;

	private float originX;
	private float originY;
	float width;
	float height;

	public int level = 1;

	// Changes the grid level and recomputes the cells for the current bounds.
	public void setLevel(int level) {
		this.level = level;
		setBounds(originX, originY, width, height);
	}

	public FloatBox getBounds() {
		return new FloatBox(originX, originY, width, height);
	}

	// Level 5 keeps the previous cell size.
	public void setBounds(float originX, float originY, float width, float height) {
		this.originX = originX;
		this.originY = originY;
		this.width = width;
		this.height = height;

		// Levels 0 to 4 give progressively different grids: level 2 and any unknown level use 20
		// by 10, and level 5 keeps the current cells.
		switch (level) {

			case 0: {
				columns = 80;
				rows = 40;
				break;
			}
			case 1: {
				columns = 40;
				rows = 20;
				break;
			}
			case 3: {
				columns = 10;
				rows = 5;
				break;
			}
			case 4: {
				columns = 160;
				rows = 80;
				break;
			}
			case 5: {
				// Returns early, so cellWidth and cellHeight keep their previous values even after
				// the bounds change.
				return;
			}
			default: {
				columns = 20;
				rows = 10;
			}
		}

		// A width or height of zero gives zero-sized cells, which snapPoint then divides by.
		cellWidth = width / columns;
		cellHeight = height / rows;
	}

	private Vec2 snapPoint(final float snapX, final float snapY) {
		// Round the offset from the origin to whole cells and clamp it to the grid.
		float x = originX + Math.min(width, Math.max(0, cellWidth * Math.round((snapX - originX) / cellWidth)));
		float y = originY + Math.min(height, Math.max(0, cellHeight * Math.round((snapY - originY) / cellHeight)));
		return new Vec2(x, y);
	}

	@Override
	public FloatBox snap(
			final FloatBox frame, final FloatBox previous, final int snapMode
	) {
		// Update to fit grid, and update values to snapped value.
		Vec2 topLeft = snapPoint(previous.x, previous.y);

		// The previous width may result in snapping to a column over, so the difference in height and width are subtracted in tandem.
		Vec2 bottomRight = snapPoint(
			topLeft.x + previous.width,
			topLeft.y + previous.height
		);

		// Mode 1 keeps the previous size and shifts the origin by whatever the far-edge snap
		// changed; any other mode snaps both corners and resizes.
		if (snapMode == 1) {
			float diffX = previous.width - (bottomRight.x - topLeft.x);
			float diffY = previous.height - (bottomRight.y - topLeft.y);

			topLeft.x -= diffX;
			topLeft.y -= diffY;

			return new FloatBox(topLeft.x, topLeft.y, previous.width, previous.height);
		} else {
			// Where the frame starts before the origin, snap the far edge without the overhang.
			float dX = Math.max(this.originX - previous.x, 0);
			float dY = Math.max(this.originY - previous.y, 0);
			if (dX > 0) {
				bottomRight.x = snapPoint(
					topLeft.x + previous.width - dX, topLeft.y
				).x;
			}
			if (dY > 0) {
				bottomRight.y = snapPoint(
					topLeft.x, topLeft.y + previous.height - dY
				).y;
			}

			return new FloatBox(topLeft.x, topLeft.y, bottomRight.x - topLeft.x, bottomRight.y - topLeft.y);
		}
	}

	public Vec2 cellToPosition(int column, int row, boolean local) {
		Vec2 pos = new Vec2(column * cellWidth, row * cellHeight);
		if (local) {
			return pos;
		}
		pos.x += originX;
		pos.y += originY;
		return pos;
	}

	public Vec2 cellPointToPosition(IntPoint point, boolean local) {
		return cellToPosition(point.x, point.y, local);
	}

	public IntPoint positionToCell(float x, float y) {
		// Cell indices are computed from raw coordinates, without subtracting the origin, unlike
		// cellToPosition.
		return new IntPoint(Math.round(x / cellWidth), Math.round(y / cellHeight));
	}
}
