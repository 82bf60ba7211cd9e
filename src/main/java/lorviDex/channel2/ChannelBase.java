/*
 * Abstract base for channel-category elements. The constructor registers one action set,
 * initDefaults adds a dynamic channel selector to it, and createView wraps whatever panel a
 * subclass builds in createModule inside a ResultBinding. Subclasses supply the type key, display
 * name and module. Category is fixed here, while the default size of 7 by 5 base units may be
 * overridden.
 */
package lorviDex.channel2;

import lorviDex.actions2.ActionSet;
import lorviDex.binding.ResultBinding;
import lorviDex.app.Context;
import lorviDex.controls.DynamicChannelSelector;
import lorviDex.element.ElementView;
import lorviDex.element.ElementModel;
import lorviDex.geom.Vec2;
import lorviDex.base.Grouper;
import lorviDex.mix2.MixContext;
import lorviDex.page.PageContext;
import lorviDex.ui3.Metrics;
import lorviDex.widget.ViewBase;

public abstract class ChannelBase extends ElementModel
{
	public ChannelBase()
	{
		// initDefaults appends to actions.get(0) and expects this set to be there.
		actions.add(new ActionSet("main", "Channel", 1, new int[] { 0 }, new int[] { 1 }));
	}

	@Override
	public Vec2[] getSizes()
	{
		return new Vec2[] { new Vec2(Metrics.baseWidth * 7.0f, Metrics.baseHeight * 5.0f) };
	}

	@Override
	public final String getCategory()
	{
		return "Channel";
	}

	@Override
	public final void initDefaults()
	{
		final MixContext context = service;
		// The cast requires the map from attachSelf to hold a DynamicChannelSelector under
		// "dynChSelect". A missing entry fails on the next line, and a wrong type fails here.
		final DynamicChannelSelector dynChSelect = (DynamicChannelSelector) context.attachSelf().get("dynChSelect");
		dynChSelect.sourceType = 0;
		actions.get(0).items.add(dynChSelect);
	}

	@Override
	public final ElementView<?, ?> createView(final Context context, final boolean renderMode)
	{
		// The Grouper is created only to supply the page context that the subclass module is built
		// against.
		final Grouper grouper = new Grouper(context);
		final ViewBase win = createModule(context, grouper.pageContext);
		return new ResultBinding(context, this, win);
	}

	protected abstract ViewBase createModule(final Context context, final PageContext pageContext);
}
