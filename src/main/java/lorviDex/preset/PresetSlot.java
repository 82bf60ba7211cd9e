/*
 * Holds one slot's display name, modified flag and index. The text is shown one-based, so index 4
 * named "Vox" reads "5: Vox", and the slot is selectable only while modified is set.
 */
package lorviDex.preset;

import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;
import lorviDex.timeline.SceneItem;

public final class PresetSlot implements SceneItem
{
	public Property<String> name;
	public boolean modified;
	public int index;

	protected PresetSlot(int index0)
	{
		name = DataAdapter.named("");
		modified = false;
		index = index0;
	}

	@Override
	public final String toString()
	{
		return (index + 1) + ": " + name.getValue();
	}


	@Override
	public final int getIndex()
	{
		return index;
	}


	@Override
	public final Property<String> getLabel()
	{
		return name;
	}

	@Override
	public final String getText()
	{
		return toString();
	}

	@Override
	public final boolean isSelectable()
	{
		return this.modified;
	}
}
