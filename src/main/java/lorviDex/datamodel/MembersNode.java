/*
 * Shows an item's member names as one read-only property named "members", e.g. members a and b
 * give "a,b".
 */
package lorviDex.datamodel;

import lorviDex.data.DataAdapter;
import lorviDex.bindings.NullGuardBinding;
import lorviDex.data.DataItem;
import lorviDex.data.DataMember;
import lorviDex.params.Param;

public final class MembersNode extends ContainerNode {

	public MembersNode(DataItem guid) {
		StringBuilder builder = new StringBuilder();

		for (DataMember member : guid.getMembers()) {
			// The comma is added only once text is present, so the list has no leading comma.
			if (builder.length() > 0)
				builder.append(',');

			builder.append(member.name);
		}

		Param members = addNamedProperty("members", new NullGuardBinding(DataAdapter.named(builder.toString())));

		members.label = "Members";
		members.setReadOnly();
		members.displayHint = 3;
	}
}
