/*
 * Button that hides its text label and draws a color rectangle over its own background.
 */
package lorviDex.paramedit;

import lorviDex.app.Context;
import lorviDex.layout8.AlignBox;
import lorviDex.shape.ColorRect;
import lorviDex.all.GroupBatch;
import lorviDex.widget3.Button;

/**
 * SwatchButton
 */
public final class SwatchButton extends Button {

    // color preview drawn inside the button
    private final ColorRect preview = new ColorRect(game);


    public SwatchButton(Context ac, int id) {
        super(ac, "", id);
        label.setVisible(false);
    }


    public final void setHue(float hue) {
        preview.setColor(hue);
    }


    /**
     * The margin is 10% of the shorter side; for a 70 by 50 button it is 5, the preview is sized
     * 56 by 40, and AlignBox places it in the 60 by 40 inner box.
     */
    @Override
    public final void layout() {
        super.layout();

        float dim = Math.min(width, height);
        float margin = dim * .1f;
        preview.setSize(width * .8f, height * .8f);
        new AlignBox(preview).getLayout().setBounds(
                x + margin,
                y + margin,
                width - margin * 2,
                height - margin * 2);
    }


    @Override
    public final void draw(GroupBatch batch, float alpha) {
        // Hidden buttons draw nothing; the preview is drawn after the button so it stays on top.
        if (!visible) return;

        super.draw(batch, alpha);
        preview.draw(batch, alpha);
    }

}
