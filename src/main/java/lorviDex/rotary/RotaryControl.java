package lorviDex.rotary;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import lorviDex.control.ValueWidget;

/**
 * Base of the round value controls: keeps the centre and radius of the disc from the last layout
 * and the angle of the tip for the shown position. The tip sweeps 270 degrees through the top,
 * from the lower left (position 0, 135 degrees in the downward y of the widgets) to the lower
 * right (position 1, 405 degrees). Subclasses draw the disc and the tip.
 */
public abstract class RotaryControl extends ValueWidget {
	/** Angle of the tip at position 0, in degrees. */
	public static final float START_ANGLE = 135f;
	/** Degrees the tip turns from position 0 to position 1. */
	public static final float SWEEP = 270f;

	/** Size asked for when no size hint is set; 0 leaves the default size. */
	public final FloatBox preferredSize = new FloatBox();

	/** Centre of the disc, set by layout. */
	protected float centerX, centerY;
	/** Radius of the disc: half the shorter side after layout; subclasses may shrink it. */
	protected float radius;
	/** Angle of the tip in degrees, set by updateTip. */
	protected float angle = START_ANGLE;

	protected RotaryControl(Context context) {
		super(context);
	}

	@Override
	public Vec2 getSize() {
		Vec2 size = super.getSize();
		// A negative hint means no size set; only then does a positive preferred size replace the
		// default, per axis.
		if (sizeHint.width < 0 && preferredSize.width > 0) {
			size.x = preferredSize.width;
		}
		if (sizeHint.height < 0 && preferredSize.height > 0) {
			size.y = preferredSize.height;
		}
		return size;
	}

	/** Places the labels, then centres the disc in the bounds with half the shorter side as radius. */
	@Override
	public void layout() {
		super.layout();
		// x and y are added, so the centre is in the same coordinates as the bounds.
		centerX = x + width * 0.5f;
		centerY = y + height * 0.5f;
		// Example: bounds of 80 × 60 give radius 30.
		radius = scaledSize(0.5f);
	}

	/** The given share of the shorter side of the bounds, e.g. 0.5 gives the largest radius. */
	protected final float scaledSize(float share) {
		return share * Math.min(width, height);
	}

	/** Shows a value of the bound source without writing it back; null shows position 0. */
	public void setValue(Float value, Object origin) {
		if (value == null) {
			// A null takes the float overload, so super.setValue runs as well as the tip update.
			setValue(0f);
			return;
		}
		setDisplayedValue(value, origin);
	}

	@Override
	public void setValue(float proportion) {
		super.setValue(proportion);
		updateTip(proportion);
	}

	/** Turns the tip to the position, from 0 to 1; positions outside are held at the ends. */
	public void updateTip(float value) {
		// Example: 0.5 gives 135 + 135 = 270 degrees, straight up; 1.3 is held at 1, 405 degrees.
		float position = Math.min(1f, Math.max(0f, value));
		angle = START_ANGLE + SWEEP * position;
	}

	/** Whether there is anything to draw: the control is visible and has been laid out. */
	protected final boolean shouldDraw(GroupBatch batch) {
		// radius is 0 until the first layout, so nothing is drawn before it; bounds with a zero
		// side also give 0.
		return batch != null && visible && radius > 0;
	}
}
