/*
 * Section container whose pane set holds one item, modeItem, which is null until a builder assigns
 * it.
 */
package lorviDex.control2;

import lorviDex.datamodel.ContainerNode;
import lorviDex.group.PaneSet;

public final class ModeSection extends ContainerNode implements PaneSet
{
	public PaneItem modeItem;
	
	public ModeSection()
	{
	}
	
	@Override
	public PaneItem[] getItems()
	{
		return new PaneItem[] { this.modeItem };
	}
}
