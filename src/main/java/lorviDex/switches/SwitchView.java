package lorviDex.switches;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.labels.LabelWidget;
import lorviDex.theme.Color2;
import lorviDex.widgets.Widget;

/**
 * The icon of a switch or menu entry: the theme's style class of that name (e.g. "pin"), drawn
 * centred in the bounds at a share of their smaller side, filled with the colour the owner sets
 * (e.g. the text colour of the entry's current rule). An entry without an icon (an empty or null
 * name) has an invisible switch, so its owner shows the label instead.
 */
public class SwitchView extends Widget {

    private final LabelWidget image;
    /** Share of the smaller side of the bounds the icon takes; 1 fills it. */
    private float scale = 1f;
    private float packedColor = Color2.DEFAULT;

    public SwitchView(Context context, String icon) {
        super(context);
        // The label is built even without an icon, so draw and dispose need no null checks.
        image = new LabelWidget(context, icon == null ? "" : icon);
        image.setColor(packedColor);
        // An empty or null name hides the switch, and draw then skips the label.
        visible = icon != null && !icon.isEmpty();
    }

    /** Sets the share of the bounds the icon takes, e.g. 0.8 leaves a margin of a tenth each side. */
    public void setScale(float scale) {
        this.scale = scale;
        layout();
    }

    /** Fills the icon with the packed colour. */
    public void setColor(float packedColor) {
        this.packedColor = packedColor;
        image.setColor(packedColor);
    }

    /** The packed colour the icon is filled with. */
    public float getPackedColor() {
        return packedColor;
    }

    /** A square of the smaller side times the scale, centred in the bounds. */
    @Override
    protected void layout() {
        float size = Math.min(width, height) * scale;
        // E.g. bounds 100 by 40 at scale 0.8: size 32, placed 34 in and 4 down, so the icon sits
        // centred.
        image.setBounds(x + (width - size) * 0.5f, y + (height - size) * 0.5f, size, size);
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (!visible) return;
        image.draw(batch, parentAlpha);
    }

    /** The icon takes no press; its owner handles the clicks. */
    @Override
    public boolean touchDown(float localX, float localY, int button) {
        // Returning false leaves the press to the owner underneath.
        return false;
    }

    @Override
    public void touchDragged(float localX, float localY) {
    }

    @Override
    public void touchUp(float localX, float localY, int button) {
    }

    @Override
    public void dispose() {
        image.dispose();
    }
}
