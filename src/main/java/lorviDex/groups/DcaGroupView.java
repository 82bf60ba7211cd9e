/*
 * GroupView for DCA groups: supplies a DcaGroupSet built from the console and the current
 * groupType, and the title prefix "DCA".
 */
package lorviDex.groups;

import lorviDex.page.PageContext;
import lorviDex.grouping.model.DcaGroupSet;
import lorviDex.grouping.model.GroupSet;

public final class DcaGroupView extends GroupView 
{
	public DcaGroupView(PageContext context)
	{
		super(context, 28);
	}

	@Override
	protected final GroupSet createProcessor()
	{
		return new DcaGroupSet(console, groupType);
	}

	@Override
	protected final String getTitle()
	{
		return "DCA";
	}
}
