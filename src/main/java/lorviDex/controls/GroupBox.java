package lorviDex.controls;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.layout8.FlowLayout;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;
import lorviDex.widgets.Widget;

/**
 * A titled box of buttons: the title is a button of its own ({@link #header}) on the first line,
 * followed by the children the subclass adds, wrapped into lines over the box's width. Once laid
 * out at a width, the box asks for the height its lines take.
 */
public class GroupBox extends BaseWidget {
    /** The title of the box, as a button (e.g. a target of a drag selection). */
    public final BindableButton header;

    public GroupBox(Context context, String title) {
        super(context);
        header = new BindableButton(context, title);
        addChild(header);
    }

    @Override
    public void layoutChildren() {
        // Hidden children take no room in the lines.
        FlowLayout flow = new FlowLayout();
        flow.itemSpacing = Metrics.gap;
        for (Widget child : children) {
            if (child.isVisible()) {
                flow.addChild(child);
            }
        }
        // Measuring at the current width gives the height of the wrapped lines. The box asks for
        // that height and places the lines within it, so a narrower box grows taller.
        flow.measure(width);
        sizeHint.height = flow.getLayout().getSize().y;
        flow.setBounds(x, y, width, sizeHint.height);
    }
}
