/*
 * A layout factory that answers every item id with a new InsertPage on its context; the id is
 * ignored.
 */
package lorviDex.pages;

import lorviDex.insert.InsertPage;
import lorviDex.widget2.LayoutItem;
import lorviDex.layout.LayoutFactory;
import lorviDex.app.Context;

public final class ItemFactory extends LayoutFactory
{
	public ItemFactory(Context console)
	{
		super(console);
	}

	@Override
	public final LayoutItem createItem(int id)
	{
		return new InsertPage(this.context);
	}
}
