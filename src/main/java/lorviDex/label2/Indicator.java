package lorviDex.label2;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.widgets.Widget;

/**
 * A framed marker shown beside a point of a graph, with an arrow on the side that faces the
 * point. Its state icon says on which side the point is.
 */
public final class Indicator extends Widget {

	/** The arrow of the marker. */
	public final StateIcon stateIcon;

	public Indicator(Context context) {
		super(context);
		stateIcon = new StateIcon(context);
	}

	@Override
	protected void layout() {
		// The icon spans the marker's whole bounds, so its arrows land on the marker's left and
		// right edges.
		stateIcon.setBounds(x, y, width, height);
	}

	@Override
	public void draw(GroupBatch batch, float parentAlpha) {
		if (!visible) {
			return;
		}
		// The frame is filled with the shape texture, which is only there once the assets are loaded.
		if (shapes != null) {
			drawFrame(batch);
		}
		// The icon is drawn directly after the frame, so the arrow lies on top of it.
		stateIcon.draw(batch, parentAlpha);
	}

	/** The marker takes no presses; they go to the graph below it. */
	@Override
	public boolean touchDown(float localX, float localY, int button) {
		return false;
	}

	/** Never called, because touchDown takes no press. */
	@Override
	public void touchDragged(float localX, float localY) {
	}

	/** Never called, because touchDown takes no press. */
	@Override
	public void touchUp(float localX, float localY, int button) {
	}

	@Override
	public void dispose() {
		// The marker owns its icon and disposes it.
		stateIcon.dispose();
	}

	/**
	 * The arrow at one edge of the marker's bounds: state 1 points left from the left edge (the
	 * marker sits to the right of its point), state 2 points right from the right edge (the marker
	 * sits to the left of it); any other state shows no arrow.
	 */
	public static final class StateIcon extends Widget {
		private final lorviDex.tabs.Indicator leftArrow;
		private final lorviDex.tabs.Indicator rightArrow;
		private int state;

		public StateIcon(Context context) {
			super(context);
			leftArrow = new lorviDex.tabs.Indicator(context, 0);
			rightArrow = new lorviDex.tabs.Indicator(context, 1);
		}

		/** Sets the side the arrow points to (1 left, 2 right, else none). */
		public void setState(int state) {
			this.state = state;
		}

		@Override
		protected void layout() {
			// The arrow is half as wide as it is tall.
			float arrowWidth = height * 0.5f;
			// For example, height 20 gives a 10-wide arrow. At width 80, the right arrow starts at
			// x + 70, flush with the right edge.
			leftArrow.setBounds(x, y, arrowWidth, height);
			rightArrow.setBounds(x + width - arrowWidth, y, arrowWidth, height);
		}

		@Override
		public void draw(GroupBatch batch, float parentAlpha) {
			if (!visible) {
				return;
			}
			// Only one arrow shows at a time; states other than 1 and 2 draw none.
			if (state == 1) {
				leftArrow.draw(batch, parentAlpha);
			} else if (state == 2) {
				rightArrow.draw(batch, parentAlpha);
			}
		}

		@Override
		public boolean touchDown(float localX, float localY, int button) {
			// Presses fall through to the graph, as they do for the marker.
			return false;
		}

		/** Never called, because touchDown takes no press. */
		@Override
		public void touchDragged(float localX, float localY) {
		}

		/** Never called, because touchDown takes no press. */
		@Override
		public void touchUp(float localX, float localY, int button) {
		}

		@Override
		public void dispose() {
			// Both arrows are disposed, whichever was shown.
			leftArrow.dispose();
			rightArrow.dispose();
		}
	}
}
