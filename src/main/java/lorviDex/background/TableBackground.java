package lorviDex.background;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.label2.TextLabel;
import lorviDex.timeline.SceneSet;

/**
 * The band above a table of scenes: the name of the set the table lists.
 */
public final class TableBackground extends BaseWidget {
    private final TextLabel title = new TextLabel(context, "");

    public TableBackground(Context context) {
        super(context);
        addChild(title);
    }

    /** Shows the name of the set, or nothing without one. */
    public void setScenes(SceneSet scenes) {
        // A null set clears the title, so the previous set's name is not left showing.
        title.setText(scenes == null ? "" : scenes.getPluralName());
    }

    @Override
    public void layout(float x, float y, float width, float height) {
        // The title fills the whole band.
        title.setBounds(x, y, width, height);
    }
}
