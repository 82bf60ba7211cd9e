/*
 * Draws a bordered bar whose fill, thumb or span geometry comes from a pluggable Renderer.
 * setRenderer must come before layout, setValue or setSpan, which call the renderer without a null
 * check. layout copies the widget box into bounds, derives a border width, lets the renderer set
 * trackLength or trackHeight and its own box, then reapplies the stored value. Colours come from
 * the stylesheet rule picked by the enabled flag, and the renderers read them and the track size
 * from this slider as they work.
 */
package lorviDex.dial;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.css.Stylesheet;
import lorviDex.geom.FloatBox;
import lorviDex.geometry.GeoMath;
import lorviDex.mesh.MeshBuilder;
import lorviDex.util2.ColorUtils;
import lorviDex.util2.Logger2;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;

public class Slider extends Widget implements Logger2 {
    /**
     * The widget box as of the last layout; the border is drawn around it and the renderers take
     * their cross-axis inset from it.
     */
    public FloatBox bounds = new FloatBox();
    protected float borderColor;
    protected float handleColor;
    public float backgroundColor;
    public float tickColor;

    /**
     * Written by the renderers' layout, not here: the width or height less a border on each side.
     */
    protected float trackLength;
    protected float trackHeight;
    private float lineWidth;

    protected float value;
    /**
     * The value the fill is measured from; a value below it gives a negative fill length.
     */
    protected float position;
    protected Renderer renderer;
    Stylesheet.Declaration style;
    private Stylesheet.Rule disabledStyle;
    private Stylesheet.Rule enabledStyle;
    boolean enabled = true;

    public Slider(Context context) {
        super(context);
        this.log("enabled");
    }

    /**
     * Picks the rule pair for a style name: the disabled rule is "slider " plus the name and the
     * enabled rule "slider enabled " plus the name, so the constructor's "enabled" looks up
     * "slider enabled" and "slider enabled enabled". The current state is reapplied so the new
     * colours show at once.
     */
    public final void log(String styleName) {
        this.disabledStyle = this.sharedEffects.stylesheet.getRule("slider " + styleName);
        this.enabledStyle = this.sharedEffects.stylesheet.getRule("slider enabled " + styleName);
        this.setEnabled(this.enabled);
    }

    /**
     * Runs from the constructor through log, so an overriding loadStyle runs before the subclass's
     * field initialisers have.
     */
    public final void setEnabled(boolean enabled_in) {
        this.enabled = enabled_in;
        Stylesheet.Rule ruleUsed = enabled_in ? this.enabledStyle : this.disabledStyle;
        this.applyRule(ruleUsed);
    }

    private void applyRule(Stylesheet.Rule rule_in) {
        Stylesheet.Declaration style_in = rule_in.style;
        loadStyle(style_in);
    }

    protected void loadStyle(Stylesheet.Declaration style) {
        this.style = style;
        this.backgroundColor = ColorUtils.parseColor(style.get("background-color"));
        this.handleColor = ColorUtils.parseColor(style.get("border-color"));
        this.borderColor = ColorUtils.parseColor(style.get("border-color"));
        this.tickColor = ColorUtils.parseColor(style.get("tick-bright-color"));
    }

    public final void setPosition(float position_in) {
        this.position = position_in;
    }

    public final void setRenderer(Renderer renderer_in) {
        // attach comes first so the renderer has its owner before any later call.
        renderer_in.attach(this);
        this.renderer = renderer_in;
    }

    public final void setValue(float value_in) {
        // The clamped value is kept so layout can reapply it to a resized track.
        float realValue = GeoMath.clamp(value_in);
        this.value = realValue;
        this.renderer.setProgress(realValue);
    }

    public final void setSpan(float minValue, float maxValue) {
        this.renderer.setSpan(minValue, maxValue);
    }

    public final void dispose() {
    }

    public void layout() {
        float knobSize = Metrics.unit;
        this.lineWidth = Metrics.unit;
        this.bounds.x = this.x;
        this.bounds.width = this.width;
        this.bounds.y = this.y;
        this.bounds.height = this.height;
        // The border is 2.5% of the height, capped at three units: height 80 gives 2, while height
        // 200 with a unit of 1 gives 3.
        float borderWidth = Math.min(this.height * 0.025F, knobSize * 3.0F);
        this.renderer.layout(borderWidth);
        this.setValue(this.value);
    }

    /**
     * A press is never reported as handled; drags and releases do nothing.
     */
    public final boolean touchDown(float parentX, float parentY, int button_in) {
        return false;
    }

    public final void touchDragged(float parentX, float parentY) {
    }

    public final void touchUp(float parentX, float parentY, int button_in) {
    }

    public void draw(GroupBatch batch_in, float parentAlpha) {
        batch_in.setPackedColor(this.borderColor);
        drawBorder(batch_in, this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height, this.lineWidth);
        this.renderer.draw(batch_in, parentAlpha);
        // Dividers split the bar into equal segments along its longer side.
        if (segments > 1) {
            batch_in.setPackedColor(this.borderColor);
            // A bar at least as wide as tall is split along x with vertical lines; otherwise along
            // y.
            boolean across = this.bounds.width >= this.bounds.height;
            for (int i = 1; i < segments; i++) {
                // Example: 4 segments on a 100-wide bar put dividers at x offsets 25, 50 and 75.
                float at = (float) i / segments;
                if (across) {
                    batch_in.draw(shapes, this.bounds.x + this.bounds.width * at, this.bounds.y, this.lineWidth, this.bounds.height);
                } else {
                    batch_in.draw(shapes, this.bounds.x, this.bounds.y + this.bounds.height * at, this.bounds.width, this.lineWidth);
                }
            }
        }
    }

    /** The number of equal segments the bar is divided into; 0 or 1 draws it whole. */
    private int segments;

    public final void setSegments(int count) {
        this.segments = count;
    }

    /** Fills the bar in the given colour (packed), until the next style is applied. */
    public final void setColor(float packedColor) {
        this.backgroundColor = packedColor;
    }

    /**
     * Draws two tracks mirrored about the middle: value v sets the lower to 0.5 - v/2 and the
     * upper to 0.5 + v/2, so v 0.4 gives 0.3 and 0.7. Its own thumb box is laid out but never
     * drawn.
     */
    static final class DualRenderer extends Slider.HorizontalThumbRenderer {
        TrackRenderer lower = new Slider.TrackRenderer();
        TrackRenderer upper = new Slider.TrackRenderer();

        public final void attach(Slider slider_in) {
            super.attach(slider_in);
            this.lower.attach(slider_in);
            this.upper.attach(slider_in);
        }

        public final void layout(float borderWidth_in) {
            super.layout(borderWidth_in);
            this.lower.layout(borderWidth_in);
            this.upper.layout(borderWidth_in);
        }

        public final void setProgress(float value_in) {
            this.lower.setProgress(value_in * -0.5F + 0.5F);
            this.upper.setProgress(value_in * 0.5F + 0.5F);
        }

        public final void draw(GroupBatch batch_in, float parentAlpha) {
            this.lower.draw(batch_in, parentAlpha);
            this.upper.draw(batch_in, parentAlpha);
        }
    }

    /**
     * A thumb slid along the track plus two polygon regions drawn from the track's midpoint: a bar
     * region shaped by how far the value is from position, and an end region built with start 0
     * when they differ by under 0.009 and with ±0.5, signed like the difference, otherwise.
     */
    static final class TrackRenderer extends Slider.HorizontalThumbRenderer {
        private final MeshBuilder barMesh = new MeshBuilder(1);
        private final MeshBuilder endMesh = new MeshBuilder(1);
        private PolygonRegion barRegion;
        private PolygonRegion endRegion;
        private float center;

        public final void attach(Slider slider_in) {
            super.attach(slider_in);
            this.barRegion = slider_in.game.app.assets().fillRegion;
            this.endRegion = slider_in.game.app.assets().fillRegion;
        }

        public final void layout(float borderWidth_in) {
            super.layout(borderWidth_in);
            float start = this.getOrigin();
            this.center = start + this.owner.trackLength * 0.5F;
        }

        public final void setProgress(float value_in) {
            float delta = value_in - this.owner.position;
            // Unlike the inherited thumb, x here is measured from the origin by the value alone,
            // not by its difference from position.
            this.layout.x = this.getOrigin() + value_in * (this.owner.trackLength - this.layout.width * 0.5F);
            this.visible = true;
            this.barRegion = this.buildRegion(this.barMesh, delta, this.owner.trackLength);
            if (Math.abs(delta) < 0.009F) {
                this.endRegion = this.buildRegion(this.endMesh, 0.0F, this.owner.trackLength);
            } else {
                float end = delta < 0.0F ? -0.5F : 0.5F;
                this.endRegion = this.buildRegion(this.endMesh, end, this.owner.trackLength);
            }
        }

        private PolygonRegion buildRegion(MeshBuilder mesh, float start, float length) {
            // The shape runs from (0, height) to (start × length, height × (1 − |2 × start|));
            // start 0.25 with length 200 and height 20 ends at (50, 10), and start ±0.5 ends at
            // height 0.
            float offset = start * length;
            mesh.reset();
            mesh.height = this.layout.height;
            mesh.moveTo(0.0F, this.layout.height);
            mesh.lineTo(offset, this.layout.height * (1.0F - Math.abs(start * 2.0F)));
            return mesh.build(shapes);
        }

        public final void draw(GroupBatch batch_in, float parentAlpha) {
            batch_in.setPackedColor(this.owner.borderColor);
            batch_in.drawRegion(this.endRegion, this.center, this.layout.y);
            batch_in.setPackedColor(this.owner.backgroundColor);
            batch_in.drawRegion(this.barRegion, this.center, this.layout.y);
            batch_in.setPackedColor(this.owner.tickColor);
            batch_in.draw(shapes, this.layout.x, this.layout.y, this.layout.width, this.layout.height);
        }
    }

    /**
     * Shared base: a box in the owner's coordinates, a visible flag and the owner set by attach.
     * draw fills the box with the owner's background colour and outlines it in the handle colour
     * only while visible.
     */
    abstract static class SliderPart implements Renderer {
        final FloatBox layout = new FloatBox();
        boolean visible;
        Slider owner;

        public void attach(Slider slider_in) {
            this.owner = slider_in;
        }

        public void draw(GroupBatch batch_in, float parentAlpha) {
            batch_in.setPackedColor(this.owner.backgroundColor);
            batch_in.draw(shapes, this.layout.x, this.layout.y, this.layout.width, this.layout.height);
            if (this.visible) {
                batch_in.setPackedColor(this.owner.handleColor);
                drawBorder(batch_in, this.layout.x, this.layout.y, this.layout.width, this.layout.height, this.owner.lineWidth);
            }
        }

        public FloatBox getLayout() {
            return this.layout;
        }
    }

    /**
     * A thumbSize-tall thumb centred on a point that moves toward the origin as the value rises:
     * origin 10, trackHeight 100, position 0 and value 0.25 centre it at 85.
     */
    public final static class VerticalThumbRenderer extends Slider.VerticalRenderer {
        public final void layout(float borderWidth_in) {
            super.layout(borderWidth_in);
            this.layout.height = Metrics.thumbSize;
        }

        public final void setProgress(float value_in) {
            float offset = this.getOrigin() + (1.0F - value_in - this.owner.position) * this.owner.trackHeight;
            float half = this.layout.height * 0.5F;
            this.layout.y = offset - half;
            this.visible = true;
        }
    }

    /**
     * A thumbSize-wide thumb whose edge travels the track less half a thumb: origin 2, trackLength
     * 100, a 10-wide thumb, position 0 and value 0.5 put it at 49.5. It is always marked visible.
     */
    public static class HorizontalThumbRenderer extends Slider.HorizontalRenderer {
        public void layout(float borderWidth_in) {
            super.layout(borderWidth_in);
            this.layout.width = Metrics.thumbSize;
        }

        public void setProgress(float value_in) {
            float offset = this.getOrigin() + (value_in - this.owner.position) * (this.owner.trackLength - this.layout.width * 0.5F);
            this.layout.x = offset;
            this.visible = true;
        }
    }

    public static class HorizontalRenderer extends Slider.SliderPart {
        protected float origin;

        public void layout(float borderWidth_in) {
            // The track is the width less a border on each side, and the box is inset by the
            // border in y and height as well.
            this.owner.trackLength = this.owner.width - borderWidth_in * 2.0F;
            this.origin = this.owner.x + borderWidth_in;
            // The fill's start stays at position; setProgress changes only its width.
            this.layout.x = this.origin + this.owner.trackLength * this.owner.position;
            this.layout.y = this.owner.bounds.y + borderWidth_in;
            this.layout.height = this.owner.bounds.height - borderWidth_in * 2.0F;
        }

        public void setProgress(float value_in) {
            float width = (value_in - this.owner.position) * this.owner.trackLength;
            // A fill shorter than one line width, including any negative one, is drawn without
            // outline.
            this.visible = width >= ((Slider)this.owner).lineWidth;
            this.layout.width = width;
        }

        public final void setSpan(float minValue_in, float maxValue_in) {
            // Spans the box from minValue to maxValue of the track: 0.2 and 0.5 on a 100-long
            // track start 20 in and are 30 wide.
            this.layout.x = this.origin + minValue_in * this.owner.trackLength;
            this.layout.width = (maxValue_in - minValue_in) * this.owner.trackLength;
        }

        public final float getOrigin() {
            return this.origin;
        }

        public final void fillBounds(FloatBox box_in, float value_in) {
            box_in.x = this.origin + this.owner.trackLength * value_in;
            box_in.y = this.layout.y;
            box_in.height = this.layout.height;
            box_in.width = Metrics.unit * 2.0F;
        }
    }

    public static class VerticalRenderer extends Slider.SliderPart {
        protected float origin;

        public void layout(float borderWidth_in) {
            float borderWidth = borderWidth_in;
            // A bar narrower than four borders drops the side inset, while trackHeight and origin
            // still use the full border.
            if (this.owner.width < borderWidth_in * 4.0F) {
                borderWidth = 0.0F;
            }

            this.owner.trackHeight = this.owner.height - borderWidth_in * 2.0F;
            this.origin = this.owner.y + borderWidth_in;
            this.layout.x = this.owner.bounds.x + borderWidth;
            // The fill's top sits at 1 - position along the track; fill heights are negative, so
            // trackHeight 100, position 0 and value 0.3 give -30, growing toward smaller y.
            this.layout.y = this.origin + this.owner.trackHeight * (1.0F - this.owner.position);
            this.layout.width = this.owner.bounds.width - 2.0F * borderWidth;
        }

        public void setProgress(float value_in) {
            float height = -this.owner.trackHeight * (value_in - this.owner.position);
            this.layout.height = height;
            this.visible = Math.abs(height) > ((Slider)this.owner).lineWidth;
        }

        public final void setSpan(float minValue_in, float maxValue_in) {
            this.layout.y = this.origin + (1.0F - minValue_in) * this.owner.trackHeight;
            this.layout.height = (maxValue_in - minValue_in) * -this.owner.trackHeight;
        }

        public final float getOrigin() {
            return this.origin;
        }

        public final void fillBounds(FloatBox box_in, float value_in) {
            box_in.x = this.layout.x;
            // Measured from the origin by the value directly, without the 1 - value flip the thumb
            // and span use.
            box_in.y = this.origin + this.owner.trackHeight * value_in;
            box_in.height = Metrics.unit * 2.0F;
            box_in.width = this.layout.width;
        }
    }

    public interface Renderer {
        FloatBox getLayout();

        void attach(Slider slider);

        void layout(float borderWidth);

        void setProgress(float value);

        void setSpan(float minValue, float maxValue);

        float getOrigin();

        void fillBounds(FloatBox box, float value);

        void draw(GroupBatch batch, float parentAlpha);
    }
}
