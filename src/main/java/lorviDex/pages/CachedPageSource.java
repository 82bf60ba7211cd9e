/*
 * A list layout whose entries use a GainControl as their gauge: createEntry wraps each list name
 * in a PageSourceEntry, and that entry's createControl builds the GainControl from its UI context.
 */
package lorviDex.pages;

import lorviDex.insert.GainControl;
import lorviDex.gauge.BarGauge;
import lorviDex.layouts.ListLayout;
import lorviDex.app.Context;

public final class CachedPageSource extends ListLayout
{
	public CachedPageSource(Context console)
	{
		super(console);
	}

	@Override
	public final ListLayout.Entry createEntry(String listName)
	{
		return new PageSourceEntry(this.uiContext, listName);
	}

	static final class PageSourceEntry extends ListLayout.Entry
	{
		public PageSourceEntry(Context console, String listName)
		{
			super(console, listName);
		}

		@Override
		public final BarGauge createControl()
		{
			return new GainControl(this.uiContext);
		}
	}
}
