package lorviDex.element;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.binder.ModelBinding;

/**
 * An element's view standing as a widget of its own, as a strip item shows it: it holds the
 * {@link ElementView} the element built and fills its bounds with the view's widget.
 */
public class ButtonElement<W extends lorviDex.widgets.Widget, M extends ElementModel> extends BaseWidget {
	/** The view the element built. */
	public final ElementView<W, M> view;

	public ButtonElement(Context context, ElementView<W, M> view) {
		super(context);
		this.view = view;
		// A view without a widget adds no child, and layout() then sets no bounds either.
		if (view.widget != null) {
			addChild(view.widget);
		}
	}

	/**
	 * Shows the element's current state: a view that follows a parameter of the element picks the
	 * parameter again (the element's parameters may have been bound anew) and binds its widget.
	 */
	public void refreshView() {
		if (view instanceof ModelBinding) {
			((ModelBinding<?, ?>) view).load();
		}
		// Before the first layout the width is 0, so children are laid out only once bounds exist.
		if (width > 0) {
			layoutChildren();
		}
	}

	/** The view's widget takes the whole of the bounds. */
	@Override
	public void layout(float x, float y, float width, float height) {
		if (view.widget != null) {
			view.widget.setBounds(x, y, width, height);
		}
	}

	@Override
	public void dispose() {
		// Only a view that is a ModelBinding has anything to release before the base widget goes.
		if (view instanceof ModelBinding) {
			((ModelBinding<?, ?>) view).dispose();
		}
		super.dispose();
	}
}
