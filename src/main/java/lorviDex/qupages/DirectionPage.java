/*
 * A page with two items, created from (2, 1) and (3, 0). Each time the list is fetched, getItems
 * sets the second cell's text to "Dir out." for every item of kind 0 or 1.
 */
package lorviDex.qupages;

import lorviDex.mixer7.MixerBase;
import lorviDex.pages.ItemSpec;
import lorviDex.pages.PageBase;

import java.util.List;

public final class DirectionPage extends PageBase
{
	public DirectionPage(MixerBase m)
	{
		super(m);

		addItem(ItemSpec.Item.create(2, 1));
		addItem(ItemSpec.Item.create(3, 0));
	}

	@Override
	public final List<ItemSpec.Item> getItems()
	{
		List<ItemSpec.Item> items = super.getItems();

		for (final ItemSpec.Item i : items)
			if (i.kind == 0 || i.kind == 1)
			{
				// Items of these kinds need at least two cells, or get(1) throws.
				i.cells.get(1).text = "Dir out.";
			}

		return items;
	}
}
