/*
 * GroupView for mute groups: supplies a MuteGroupSet built from the console alone, and the title
 * prefix "Mutegroup".
 */
package lorviDex.groups;

import lorviDex.page.PageContext;
import lorviDex.grouping.model.GroupSet;
import lorviDex.grouping.model.MuteGroupSet;

public final class MuteGroupView extends GroupView 
{
	public MuteGroupView(PageContext context)
	{
		super(context, 27);
	}

	@Override
	protected final GroupSet createProcessor()
	{
		return new MuteGroupSet(console);
	}

	@Override
	protected final String getTitle()
	{
		return "Mutegroup";
	}
}
