package lorviDex.header;

import com.badlogic.gdx.graphics.Color;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;

/**
 * The header of a table drawn as a plain bar behind its rows.
 */
public final class TableHeader extends HeaderView {

    public TableHeader(Context context) {
        super(context);
    }

    @Override
    public void draw(GroupBatch batch, float parentAlpha) {
        if (visible && shapes != null) {
            batch.setColor(Color.DARK_GRAY);
            batch.draw(shapes, x, y, width, height);
        }
        super.draw(batch, parentAlpha);
    }
}
