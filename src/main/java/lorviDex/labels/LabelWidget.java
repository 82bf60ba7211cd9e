package lorviDex.labels;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.css.Stylesheet;
import lorviDex.util2.ColorUtils;
import lorviDex.widgets.Widget;

import com.badlogic.gdx.graphics.Color;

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
    private float fill;
    private boolean hasFill;

    public LabelWidget(Context context) {
        this(context, "label");
    }

    public LabelWidget(Context context, String styleClass) {
        this(context, sharedEffects.stylesheet.find(styleClass));
    }

    public LabelWidget(Context context, Stylesheet.Rule rule) {
        this(context, rule.declaration);
    }

    private LabelWidget(Context context, Stylesheet.Declaration style) {
        super(context);
        this.style = style;
        this.initialStyle = style;
    }

    /** Takes the style of another class of the theme. */
    public void loadStyle(String styleClass) {
        style = sharedEffects.stylesheet.find(styleClass);
    }

    /** Takes the style of the class the caller reports, e.g. "meterbridge enabled". */
    public void log(String styleClass) {
        loadStyle(styleClass);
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    /** The box fills its bounds; it has no children to place. */
    @Override
    protected void layout() {
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible || alpha == 0) {
            return;
        }
        String background = style.get("background-color");
        if (hasFill) {
            batch.a(tinted(fill, parentAlpha));
            batch.a(shapes, x, y, width, height);
        } else if (background != null) {
            batch.a(tinted(background, parentAlpha));
            batch.a(shapes, x, y, width, height);
        }
        String border = style.get("border-color");
        if (border != null && style.borderWidth > 0) {
            batch.a(tinted(border, parentAlpha));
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

    /** Fills the box with the packed colour instead of the style's background colour. */
    public void setColor(float packedColor) {
        fill = packedColor;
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
