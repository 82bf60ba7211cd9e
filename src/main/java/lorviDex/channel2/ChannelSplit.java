/*
 * Channel-category element that hosts a PageSwitcher over a fixed view page instead of a channel
 * module, so it extends ElementModel rather than ChannelBase. It declares one slot, defaults to 8
 * by 6 base units with a minimum of 5 by 4, and appends a Layout submenu to the inherited
 * settings.
 */
package lorviDex.channel2;

import lorviDex.actions2.ActionSet;
import lorviDex.app.Context;
import lorviDex.devson.DevsonObject;
import lorviDex.element.ElementView;
import lorviDex.element.ElementModel;
import lorviDex.geom.Vec2;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.pageswitch.PageSwitcher;
import lorviDex.ui3.Metrics;
import lorviDex.pages.ViewPage;

public final class ChannelSplit extends ElementModel
{
	public ChannelSplit()
	{
		super();
		this.label = "";
		this.selectedSlot = 0;
		// This is the same single action set that ChannelBase registers, but this class adds no
		// selector to it.
		actions.add(new ActionSet("main", "Channel", 1, new int[] { 0 }, new int[] { 1 }));
	}

	@Override
	public final String getTypeKey()
	{
		return "chSplit";
	}

	@Override
	public final String getDisplayName()
	{
		return "Channel view";
	}

	@Override
	public final String getCategory()
	{
		return "Channel";
	}

	@Override
	public final Vec2 getMinSize()
	{
		return new Vec2(Metrics.baseWidth * 5.0f, Metrics.baseHeight * 4.0f);
	}

	@Override
	public final ItemList buildSettings(final DevsonObject settings)
	{
		final ItemList links = super.buildSettings(settings);
		final MenuBuilder layoutMenu = new MenuBuilder("Layout");
		// The Layout menu is appended after whatever items the superclass returned.
		addLayout(layoutMenu, settings, false);
		links.add(layoutMenu);

		return links;
	}

	@Override
	public final Vec2[] getSizes()
	{
		return new Vec2[] { new Vec2(Metrics.baseWidth * 8.0f, Metrics.baseHeight * 6.0f) };
	}

	@Override
	public final int getSlotCount()
	{
		return 1;
	}

	@Override
	public final ElementView<?, ?> createView(final Context context, final boolean renderMode)
	{
		// Page 8 is fetched by number and must be a ViewPage, or the cast throws.
		final ViewPage vp = (ViewPage) context.getPage(8);
		final PageSwitcher ps = new PageSwitcher(context, vp);
		return new ElementView<>(context, this, ps);
	}
}
