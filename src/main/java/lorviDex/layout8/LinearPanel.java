package lorviDex.layout8;

import lorviDex.annotations.Invalidates;
import lorviDex.widgets.Widget;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;

/**
 Places an optional leading item and the contents, with the trailing item
 laid over the contents, in an inner linear layout.
 **/
public final class LinearPanel extends AbstractLayout {

	public LayoutItem leadingItem;
	public LayoutItem trailingItem;
	private LinearLayout innerLayout;
	public @LinearLayout.MainAxisMode int mainAxis = 0;
	public @LinearLayout.CrossSizeMode int crossSizeMode = 2;
	private @LinearLayout.CrossAlignMode int crossAlign = 0;
	public float spacing;
	public float leadingSpacing;

	public LinearPanel() {
		spacing = Metrics.gap;
	}

	/**
	 * The contents become children[0], which getLayout requires.
	 */
	public LinearPanel(LayoutItem leadingItem, Widget trailingItem, LayoutItem contents) {
		this();
		this.leadingItem = leadingItem;
		this.trailingItem = trailingItem;
		children.add(contents);
	}

	/**
	 * The items after the leading one given as an array: the trailing item, then the contents, in
	 * the order of the three-argument constructor.
	 */
	public LinearPanel(LayoutItem leadingItem, LayoutItem[] items) {
		this(leadingItem, (Widget) items[0], items[1]);
	}

	/** Sets the contents, children[0], as the three-argument constructor does. */
	@Invalidates
	public final void setContent(LayoutItem contents) {
		if (children.isEmpty()) {
			children.add(contents);
		} else {
			children.set(0, contents);
		}
	}

	@Invalidates
	public final void addChild (AbstractLayout child) {
		children.add(child);
	}

	/**
	 Creates the inner layout, applies the settings, measures it
	 and takes its size.
	 */
	@Override
	public final AbstractLayout getLayout() {
		// Each call builds a new inner layout, so any configuration change takes effect only on
		// the next call.
		innerLayout = new FlexLayout(mainAxis, 0);
		innerLayout.crossSizeMode = crossSizeMode;
		innerLayout.crossAlign = crossAlign;
		if (leadingItem != null) {
			PaddedItem leading = new PaddedItem(leadingItem).setPadding(0);
			leading.extraPadding = leadingSpacing;
			innerLayout.addChild(leading.getLayout());
		}
		// The trailing item follows the bounds of the padded contents.
		SplitLayout n = new SplitLayout(new PaddedItem(children.get(0)).setPadding(spacing).getLayout(), trailingItem);
		innerLayout.addChild(n.getLayout());
		innerLayout.getLayout();

		// Take the measured size.
		size.set(innerLayout.size);
		return innerLayout;
	}

	/** Bounds set within layout constraints.  */
	@Override
	public final void setBounds(float px, float py, float w, float h) {
		originX = px;
		originY = py;
		boundsWidth = w;
		boundsHeight = h;
		// getLayout must have run first, or innerLayout is null.
		innerLayout.setBounds(px, py, w, h);
	}

}
