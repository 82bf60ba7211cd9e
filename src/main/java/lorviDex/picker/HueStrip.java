package lorviDex.picker;

import com.badlogic.gdx.graphics.Color;
import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.colors.HsvValue;
import lorviDex.colors.RgbaColor;
import lorviDex.geom.FloatBox;
import lorviDex.observe.Property;
import lorviDex.widgets.Widget;

/**
 * A strip of a colour picker, drawn from top to bottom. Bound to a colour ({@link #bind}) it shows
 * that colour with its alpha; otherwise it shows its gradient, the hue spectrum in bands. Its
 * handle marks the hue of the HSV colour it follows, and a marker, when set, shows beside it the
 * gradient's colour at the marker's hue. The strip only shows; it takes no touches.
 */
public class HueStrip extends Widget {
    /** The colours of the spectrum from hue 0 to hue 1, as packed colours (red, yellow, green, cyan, blue, magenta, red). */
    public final float[] gradient = {
        Color.toFloatBits(1f, 0f, 0f, 1f), Color.toFloatBits(1f, 1f, 0f, 1f), Color.toFloatBits(0f, 1f, 0f, 1f),
        Color.toFloatBits(0f, 1f, 1f, 1f), Color.toFloatBits(0f, 0f, 1f, 1f), Color.toFloatBits(1f, 0f, 1f, 1f),
        Color.toFloatBits(1f, 0f, 0f, 1f)};
    /** Follows the hue of an HSV colour (see {@link Handles.HueHandle}). */
    public final Handles.HueHandle handle = new Handles.HueHandle();
    private Property<RgbaColor> color;
    private Marker marker;
    private final FloatBox prefSize = new FloatBox();

    public HueStrip(Context context) {
        super(context);
    }

    /** Shows the colour instead of the gradient; it is read again at each draw. */
    public final void bind(Property<RgbaColor> color) {
        this.color = color;
    }

    public final void setMarker(Marker marker) {
        this.marker = marker;
    }

    /** The size the strip asks for: the size it was given. */
    public final FloatBox getPrefSize() {
        prefSize.setBounds(0, 0, width, height);
        return prefSize;
    }

    @Override
    protected void layout() {
    }

    /** Lets go of the bound colour and the marker. */
    @Override
    public void dispose() {
        color = null;
        marker = null;
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible || width <= 0 || height <= 0) {
            return;
        }
        RgbaColor shown = color == null ? null : color.getValue();
        if (shown != null) {
            batch.setPackedColor(Color.toFloatBits(shown.getRedFloat(), shown.getGreenFloat(), shown.getBlueFloat(), shown.getAlphaFloat() * parentAlpha));
            batch.draw(shapes, x, y, width, height);
        } else {
            int bands = gradient.length - 1;
            float band = height / bands;
            for (int i = 0; i < bands; i++) {
                batch.setPackedColor(gradient[i]);
                batch.draw(shapes, x, y + band * i, width, band);
            }
        }
        float line = Math.max(1f, height * 0.02f);
        if (marker != null) {
            float hue = marker.hue();
            batch.setPackedColor(marker.colorAt(hue));
            batch.draw(shapes, x + width * 0.75f, y + hue * height - line * 2f, width * 0.25f, line * 4f);
        }
        if (handle.hsv != null) {
            batch.setPackedColor(Color.toFloatBits(1f, 1f, 1f, parentAlpha));
            batch.draw(shapes, x, y + handle.position * height - line * 0.5f, width, line);
        }
    }

    @Override
    public boolean touchDown(float localX, float localY, int button) {
        return false;
    }

    @Override
    public void touchDragged(float localX, float localY) {
    }

    @Override
    public void touchUp(float localX, float localY, int button) {
    }

    /** Marks the hue of an HSV colour on a gradient, in the gradient's colour there. */
    public static final class Marker {
        private final Property<HsvValue> hsv;
        private final float[] gradient;

        public Marker(Property<HsvValue> hsv, float[] gradient) {
            this.hsv = hsv;
            this.gradient = gradient;
        }

        /** The hue marked, 0 to 1. */
        public float hue() {
            HsvValue value = hsv.getValue();
            if (value == null) {
                return 0f;
            }
            return value.hue - (float) Math.floor(value.hue);
        }

        /** The gradient's band colour at the hue. */
        public float colorAt(float hue) {
            int bands = gradient.length - 1;
            return gradient[Math.min(bands - 1, (int) (hue * bands))];
        }
    }
}
