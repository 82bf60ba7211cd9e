package lorviDex.frame;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.geom.Vec2;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

/**
 * A widget shown under a title: the title stands on top and the content below it. The content is
 * kept so the owner can configure it after the box is made.
 */
public class TitledBox<T extends Widget> extends BaseWidget {
    public final T content;
    private final TextLabel title;

    public TitledBox(Context context, T content, String title) {
        super(context);
        this.content = content;
        this.title = new TextLabel(context, title);
        // Title added before content, so it comes first among the children.
        addChild(this.title);
        addChild(content);
    }

    /** The title above the content, the content taking the rest. */
    @Override
    public LayoutItem buildLayout() {
        // Metrics.gap separates title and content.
        LinearLayout column = new FlexLayout(0, Metrics.gap);
        column.addChild(title);
        column.addChild(content);
        return column.build();
    }

    /** Takes the size the title and content need as the preferred size, and returns it. */
    public final Vec2 measure() {
        // Builds a fresh layout each call just to read its size; nothing else of it is kept.
        Vec2 size = buildLayout().getSize();
        setSize(size.x, size.y);
        // Returns getSize, so the result is what setSize left.
        return getSize();
    }
}
