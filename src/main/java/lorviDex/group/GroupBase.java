package lorviDex.group;

import lorviDex.app.Context;

/**
 * Base of the panels' titled groups (e.g. a group of slots): the title on top and the group's
 * children below it, laid out as a {@link TitledGroup}.
 */
public class GroupBase extends TitledGroup {

	public GroupBase(Context context, String title) {
		// Adds nothing; the title and layout come from TitledGroup.
		super(context, title);
	}
}
