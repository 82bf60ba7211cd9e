package lorviDex.layout8;

import lorviDex.annotations.Invalidates;
import lorviDex.annotations.Validates;
import lorviDex.geom.Vec2;
import lorviDex.widget2.LayoutItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 Base for layouts that arrange children along one main axis.
 */
public abstract class LinearLayout extends AbstractLayout {
	@Retention (RetentionPolicy.RUNTIME) public @interface MainAxisMode {}
	@Retention (RetentionPolicy.RUNTIME) public @interface DistributionMode {}
	@Retention (RetentionPolicy.RUNTIME) public @interface CrossSizeMode {}
	@Retention (RetentionPolicy.RUNTIME) public @interface CrossAlignMode {}
	@Retention (RetentionPolicy.RUNTIME) public @interface JustifyMode {}

	/**
	 * 0: wrap contents, 2: fit to bounds, 4: always re-measure with adjusted spacing. Panels may
	 * switch it after construction; it is read when the layout is measured and placed.
	 */
	@MainAxisMode
	public int mainAxis;
	protected Vec2 measuredSize = new Vec2(0,0);
	/** The size of the content along the main axis, as the last measuring found it. */
	public float mainSize;

	/** Set how items spread along main axis: 1 by item size, 2 in equal shares. */
	public @DistributionMode int distribution = 1;
	/** 0: item's own size, 1: full cross size, 2: layout's preferred size. */
	public @CrossSizeMode int crossSizeMode = 0;
	/** 0: centered on the cross axis. */
	public @CrossAlignMode int crossAlign = 0;
	protected float spacing;
	/**
	 * The direction panels ask for, 1 for a column; the subclass fixes the axis (FlexLayout lays
	 * out a column, RowLayout a row), so it is kept as it is set.
	 */
	public int orientation;
	/**
	 * A share of the spare room along the main axis of the layout it is placed in (across its own
	 * axis): a layout with a weight above 0 is flexible across its axis, so that layout gives it
	 * the room its other items leave. 0 keeps the measured size.
	 */
	public float weight;

	/**
	 * Mode 2 scales children to the bounds, mode 4 or an overflow re-measures with reduced
	 * spacing, and mode 0 wraps the content.
	 */
	public LinearLayout(@MainAxisMode int mainAxis, float spacing) {
		this.mainAxis = mainAxis;
		this.spacing = spacing;
	}

	@Validates
	public final void clearSpacing() {
		spacing = 0;
	}

	@Invalidates
	public final void addChild (LayoutItem child) {
		children.add(child);
	}

	@Invalidates
	public final void add (LayoutItem child) {
		children.add(child);
	}

	/** Adds the child at the end of the main axis. */
	@Invalidates
	public final void append (LayoutItem child) {
		children.add(child);
	}

	/** Adds a nested layout as one child. */
	@Invalidates
	public final void addLayout (LayoutItem layout) {
		children.add(layout);
	}

	/** Measures the children and returns the layout ready for placing. */
	public final AbstractLayout build() {
		return getLayout();
	}

	/** Calculates the sizes of container elements. */
	protected abstract Measure measure(float spacing);

	@Override
	public final void setBounds(float x, float y, float w, float h) {
		originX = x;
		originY = y;
		boundsWidth = w;
		boundsHeight = h;

		LinearLayout me = this;
		int sZ = me.children.size();

		float ew = me.getBoundsWidth();
		float ow = me.widthOf(size);

		float eh = me.getBoundsHeight();
		float oh = me.heightOf(size);

		// A -1 preferred size takes the bounds value.
		if (ow == -1) ow = ew;  // -1: take parent value
		if (oh == -1) oh = eh;
		if (eh == 0) eh = me.heightOf(size);

		float scalar = 1, spacing = me.spacing, advance, width;
		float aw = 0;
		float sp = me.spacing;

		Measure m = new Measure();
		m.fixedSize = me.widthOf(size);
		m.totalSize = me.widthOf(measuredSize);

		if (me.mainAxis == 2) {
			if (me.distribution == 1) {
				// Scales fixed sizes so they and the spacing fill the bounds; e.g. bounds 210,
				// preferred 110, two items with spacing 10 gives scalar 2.
				scalar = (ew - sp * (sZ - 1)) / (ow - sp * (sZ - 1));
			}
			else if (me.distribution == 2) {
				// Equal shares use the smaller of the bounds and the preferred size.
				aw = Math.min(ew, ow) / sZ;
			}
		}
		// defer to measurement logic and check for overrun.
		else if (me.mainAxis == 4 || ow > ew) {
			// Spacing shrinks by the overrun spread over the gaps, never going below zero; one
			// child has no gaps, so its spacing drops to zero only on an overrun.
			spacing = sZ > 1 ? Math.max(0, me.spacing + (ew - ow) / (sZ - 1)) : (ow > ew ? 0 : me.spacing);
			m = me.measure(spacing);
			ow = m.fixedSize;
			if (ow == -1) ow = ew;  // -1: a flexible cell takes the remaining space
			// Only once spacing reaches zero are the items scaled down to fit.
			scalar = spacing == 0 ? (ew / ow) : 1;
		}
		float px = me.getOriginX();
		float py = me.getOriginY();
		float ax = px;

		for (LayoutItem c : me.children) {
			LayoutItem cont = c;
			Vec2 size = cont.getSize();

			advance = 0;
			// main axis
			switch (me.distribution) {
			case 1:
				if (me.widthOf(size) == -1) {// fills the remaining space
					// A flexible item takes what the measured fixed items and one spacing leave.
					advance = ew - m.totalSize - spacing;
				}
				else {
					advance = me.widthOf(size) * scalar;
				}
				break;
			case 2:
				advance = aw;
				break;
			}

			// cross axis
			width = 0;
			switch (me.crossSizeMode) {
			case 0:
				width = Math.min(eh, me.heightOf(size));
				// A -1 height reaches this only when it is below eh, and then becomes the full
				// cross size.
				if (width == -1) width = eh;
				break;
			case 1:
				width = eh;
				break;
			case 2:
				width = Math.min(eh, oh);
				break;
			}
			float cy = py;
			if (me.crossAlign == 0) {
				cy += (eh - width) * 0.5f;
			}
			me.placeChild(cont, ax, cy, advance, width);
			ax += advance + spacing;
		}
		float gh = eh;

		// In wrap mode the width is the last item's end, without the trailing spacing.
		float gw = me.mainAxis == 0 ? ax - spacing - px : ew;
		me.setLayoutBounds(py, gw, gh);
	}

	/** Position item whenever arrangement is calculated. */
	protected abstract void placeChild(LayoutItem child, float x, float y, float w, float h);

	protected abstract float getOriginX();

	protected abstract float getOriginY();

	protected abstract void setLayoutBounds(float py, float gw, float gh);

	protected abstract float getBoundsWidth();

	protected abstract float widthOf(Vec2 size);

	protected abstract float getBoundsHeight();

	protected abstract float heightOf(Vec2 size);


	/** Result of measuring the cells: total size of the fixed cells,
	 * and fixed size which is -1 when any cell is flexible. */
	public static final class Measure {
		public float fixedSize;
		public float totalSize;
	}

}
