package lorviDex.group;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

/**
 * A named row of widgets, e.g. the editors of one bus group in the batch edit grid: the title
 * label is the first child, the widgets added after it follow in one row, with the spacing set by
 * {@link #setSpacing(float)} between two of them; hidden ones take no room.
 */
public class GroupWidget extends BaseWidget {

    private final TextLabel title;
    private float spacing;

    public GroupWidget( final Context context, final String title ) {
        super( context );
        this.title = new TextLabel( context, title );
        addChild( this.title );
    }

    /** Sets the space between two widgets of the row. */
    public final void setSpacing( final float spacing ) {
        this.spacing = spacing;
    }

    @Override
    public LayoutItem createLayout() {
        // Spacing is read when the layout is built, so setSpacing takes effect at the next layout.
        final LinearLayout row = new RowLayout( 0, spacing );
        // The title is the first child, so it leads the row while it is visible.
        for ( final Widget child : children ) {
            // Hidden children are skipped, so they take no room and add no gap.
            if ( child.isVisible() ) {
                row.addChild( child );
            }
        }
        return row.getLayout();
    }
}
