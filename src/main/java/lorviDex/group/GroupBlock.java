package lorviDex.group;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.widget2.LayoutItem;

/**
 * A block of controls, e.g. a label beside its selector, whose subclass says how its children
 * stand in {@link #buildContent()}; that is the layout of the block.
 */
public abstract class GroupBlock extends BaseWidget {

	public GroupBlock(Context context) {
		super(context);
	}

	/** The layout of the block's children. */
	public abstract LayoutItem buildContent();

	@Override
	public LayoutItem buildLayout() {
		// The block adds nothing around the content; its layout is exactly what the subclass
		// builds.
		return buildContent();
	}
}
