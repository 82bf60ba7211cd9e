package lorviDex.labels;

import lorviDex.geom.Vec2;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.css.Stylesheet;
import lorviDex.geom.FloatBox;
import lorviDex.util2.ColorUtils;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import lorviDex.shape.ShapeBuilder;

/**
 * A plain styled box: backgrounds, dividers and grids that fill their bounds with the
 * "background-color" of their style and frame them with its "border-color" and "border-width".
 * The style is that of a class of the theme, e.g. "meterbridge", and can change at run time.
 */
public class LabelWidget extends Widget {
    public Stylesheet.Declaration style;
    private final Stylesheet.Declaration initialStyle;
    /** Opacity over the style's colours, 0 to 255. */
    private int alpha = 255;
    private String text = "";
    private final Color scratch = new Color();
    /** A fill set with setColor, laid over the style's background colour while hasFill holds. */
    private float fillColor;
    /** Whether the box takes the room its row leaves (its width is flexible), as a spacer does. */
    public boolean fill;
    private boolean hasFill;
    /** Whether only the fill is drawn, without the style's frame. */
    private boolean fillOnly;
    /** Corner radius of the fill; 0 gives square corners. */
    private float radius;
    /** Quarter discs of the radius for the four corners, built when the radius is set. */
    private PolygonRegion[] corners;
    /** The frame the style draws around the box; content placed inside keeps clear of it. */
    public final Frame frame = new Frame();
    /** The inside of the box: the room the style keeps between the frame and the content. */
    public final Box box = new Box();

    /** How far the frame reaches in from the bounds: the style's border width. */
    public static final class Frame {
        public float inset;
    }

    /** The padding of the box: the style's "padding". */
    public static final class Box {
        public float padding;
    }

    public LabelWidget(Context context) {
        this(context, "label");
    }

    public LabelWidget(Context context, String styleClass) {
        this(context, sharedEffects.stylesheet.find(styleClass));
    }

    public LabelWidget(Context context, Stylesheet.Rule rule) {
        this(context, rule.style);
    }

    private LabelWidget(Context context, Stylesheet.Declaration style) {
        super(context);
        this.style = style;
        this.initialStyle = style;
        readMetrics();
    }

    /** Takes the frame inset and the padding from the style in use. */
    private void readMetrics() {
        frame.inset = style != null ? style.borderWidth : 0f;
        box.padding = style != null ? style.getFloat("padding") : 0f;
    }

    /** Frames the placed content: the box takes the bounds the content was laid out in. */
    public void setContent(LayoutItem content) {
        FloatBox bounds = content.getBounds();
        setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    /** Takes the style of another class of the theme. */
    public void loadStyle(String styleClass) {
        style = sharedEffects.stylesheet.find(styleClass);
    }

    public void setStyle(Stylesheet.Declaration style) {
        this.style = style;
    }

    /** Goes back to the style and the full opacity the box was made with. */
    public void reset() {
        style = initialStyle;
        alpha = 255;
    }

    public void setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
    }

    /** The size asked for; a filling box has a flexible width. */
    @Override
    public Vec2 getSize() {
        return fill ? new Vec2(-1f, super.getSize().y) : super.getSize();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    /**
     * The box fills its bounds; it has no children to place. Its frame inset and padding are read
     * again from the style, which may have changed since.
     */
    @Override
    protected void layout() {
        readMetrics();
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible || alpha == 0) {
            return;
        }
        String background = style.get("background-color");
        if (hasFill) {
            batch.setPackedColor(tinted(fillColor, parentAlpha));
            fillBox(batch);
        } else if (background != null) {
            batch.setPackedColor(tinted(background, parentAlpha));
            fillBox(batch);
        }
        String border = style.get("border-color");
        if (!fillOnly && border != null && style.borderWidth > 0) {
            batch.setPackedColor(tinted(border, parentAlpha));
            drawBorder(batch, x, y, width, height, style.borderWidth);
        }
    }

    /** The packed colour with this box's opacity and the parent's applied. */
    private float tinted(String color, float parentAlpha) {
        return tinted(ColorUtils.parseColor(color), parentAlpha);
    }

    private float tinted(float packedColor, float parentAlpha) {
        Color.abgr8888ToColor(scratch, packedColor);
        scratch.a *= alpha / 255f * parentAlpha;
        return scratch.toFloatBits();
    }

    /**
     * Fills the bounds in the current colour: with a radius, as a cross of three strips and a
     * quarter disc in each corner, so no part is covered twice (a translucent fill stays even).
     */
    private void fillBox(GroupBatch batch) {
        float r = Math.min(radius, Math.min(width, height) * 0.5f);
        if (r <= 0 || corners == null) {
            batch.draw(shapes, x, y, width, height);
            return;
        }
        batch.draw(shapes, x + r, y, width - 2 * r, height);
        batch.draw(shapes, x, y + r, r, height - 2 * r);
        batch.draw(shapes, x + width - r, y + r, r, height - 2 * r);
        // Corners counter-clockwise from the one at the largest x and y, as the pies were built;
        // scaled down when the box is too small for the full radius.
        float scale = r / radius;
        batch.draw(corners[0], x + width - r, y + height - r, scale, scale, 0f);
        batch.draw(corners[1], x + r, y + height - r, scale, scale, 0f);
        batch.draw(corners[2], x + r, y + r, scale, scale, 0f);
        batch.draw(corners[3], x + width - r, y + r, scale, scale, 0f);
    }

    /** Draws only the fill, without the frame of the style, e.g. as a backing behind text. */
    public void setFilled() {
        fillOnly = true;
    }

    /**
     * Rounds the corners of the fill with the given radius; 0 gives square corners. A radius
     * larger than half the shorter side is drawn as that half.
     */
    public void setRadius(float radius) {
        this.radius = Math.max(0f, radius);
        if (this.radius == 0f) {
            corners = null;
            return;
        }
        corners = new PolygonRegion[4];
        for (int i = 0; i < 4; i++) {
            corners[i] = ShapeBuilder.buildArc(0, 0, this.radius, this.radius, i * 90f, (i + 1) * 90f, shapes, 10);
        }
    }

    /** Fills the box with the packed colour instead of the style's background colour. */
    public void setColor(float packedColor) {
        fillColor = packedColor;
        hasFill = true;
    }

    /** Goes back to the style's background colour. */
    public void clearColor() {
        hasFill = false;
    }

    /** A box takes no input, so presses fall through to what lies under it. */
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
    public boolean isTouchable() {
        return false;
    }

    /** The box holds no resources of its own. */
    @Override
    public void dispose() {
    }
}
