/*
 * Lays a text label and another widget side by side in one row. The private constructor adds the
 * label, and the public one adds the content with its width set to twice its reported width.
 * createLayout puts the label first and the content after it in a RowLayout with no spacing.
 */
package lorviDex.label2;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.widgets.Widget;
import lorviDex.widget2.LayoutItem;

public final class WrappedWidget<T extends Widget> extends BaseWidget {
	public T content;
	private final TextLabel label;

	public WrappedWidget(Context context, String message, T widget) {
		this(context, message);

		content = widget;
		content.setWidth(content.getSize().x * 2f);
		addChild(content);
	}

    private WrappedWidget(Context context, String message) {
        super(context);
        label = new TextLabel(context, message);
        addChild(label);
    }

    @Override
    public final LayoutItem createLayout() {
		final LinearLayout layout = new RowLayout(0, 0f);
		layout.addChild(label);
		layout.addChild(content);
		return layout.getLayout();
	}
}
