package lorviDex.panels;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;

/**
 * A panel that lays its items out in a row when it is wider than tall and in a column
 * otherwise, e.g. a strip that the user may place either way on a canvas. Whenever new bounds
 * change the orientation, the subclass builds its layout anew through {@link #setRowLayout()} or
 * {@link #setFlexLayout()} before it is laid out.
 */
public abstract class OrientablePanel extends BaseWidget {

    /** The items in a row. */
    public static final int ROW = 0;
    /** The items in a column. */
    public static final int COLUMN = 1;

    /** -1 until the panel first gets bounds. */
    private int orientation = -1;

    public OrientablePanel(Context context) {
        super(context);
    }

    /** Builds the layout that puts the items in a row. */
    public abstract void setRowLayout();

    /** Builds the layout that puts the items in a column. */
    public abstract void setFlexLayout();

    /** {@link #ROW}, {@link #COLUMN}, or -1 before the panel has bounds. */
    public final int getOrientation() {
        return orientation;
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        // Square bounds count as a row, e.g. 100 by 100 is a row and 99 by 100 a column.
        int wanted = width >= height ? ROW : COLUMN;
        // The layout is rebuilt only when the orientation flips; the first bounds always build
        // one, because orientation starts at -1.
        if (wanted != orientation) {
            orientation = wanted;
            if (wanted == ROW) {
                setRowLayout();
            } else {
                setFlexLayout();
            }
        }
        // The new layout is built before the base takes the bounds, so the layout pass uses it.
        super.setBounds(x, y, width, height);
    }
}
