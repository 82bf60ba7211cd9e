package lorviDex.picker;

import lorviDex.colorpicker.ColorPlane;
import lorviDex.colors.HsvProperty;
import lorviDex.colors.HsvValue;
import lorviDex.observe.DataListener;

/**
 * The handles of a colour picker that follow an HSV colour: a hue strip's handle and a colour
 * plane's handle. Each is told the colour's value through {@code update}, from its HSV property's
 * changes once it listens to them.
 */
public final class Handles {

    private Handles() {
    }

    /** The handle of a hue strip: its position along the strip is the colour's hue, 0 to 1. */
    public static final class HueHandle implements DataListener<HsvValue> {
        /** The colour followed; null while the handle follows none. */
        public HsvProperty hsv;
        /** The position along the strip, 0 to 1. */
        public float position;

        public void update(HsvValue value) {
            if (value != null) {
                // Only the fractional part is kept, so the position stays in 0 to 1: 1.25 gives
                // 0.25, and -0.25 gives 0.75. A null value leaves the position unchanged.
                position = value.hue - (float) Math.floor(value.hue);
            }
        }

        @Override
        public void dataChanged(HsvValue value, Object origin) {
            update(value);
        }
    }

    /** The handle of a colour plane: the plane shows the colour's hue and places its handle at its saturation and value. */
    public static final class PlaneHandle implements DataListener<HsvValue> {
        private final ColorPlane plane;
        /** The colour followed; null while the handle follows none. */
        public HsvProperty hsv;

        public PlaneHandle(ColorPlane plane) {
            this.plane = plane;
        }

        public void update(HsvValue value) {
            // A null value changes nothing, neither the renderer nor the handle.
            if (value == null) {
                return;
            }
            plane.renderer.setColor(value);
            // The renderer always gets the colour, but the handle moves only when the plane has a
            // colour property.
            if (plane.colorProperty != null) {
                plane.syncHandle();
            }
        }

        @Override
        public void dataChanged(HsvValue value, Object origin) {
            update(value);
        }
    }
}
