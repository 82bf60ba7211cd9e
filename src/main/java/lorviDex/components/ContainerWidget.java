package lorviDex.components;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.widgets.Widget;

/**
 * Widget that holds child widgets of one kind and places them itself: a subclass adds its
 * children and sets their bounds in its own layout.
 *
 * @param <T> kind of the children
 */
public abstract class ContainerWidget<T extends Widget> extends BaseWidget {

    public ContainerWidget(Context context) {
        // Keeps no child list of its own; subclasses hold their children in their own fields.
        super(context);
    }
}
