package lorviDex.datamodel;

import lorviDex.data.DataAdapter;
import lorviDex.data.DataItem;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.params.Param;

/**
 * What a synced data tree shows of one list item besides its members, under the key "values": its
 * id ("id") and the number of its members ("count"), both read only.
 */
public final class ItemValuesNode extends ContainerNode {

	public ItemValuesNode(DataItem item, ConsoleBase<?> console) {
		super("values");
		// Both values are taken once here.
		Param id = addNamedProperty("id", DataAdapter.ofValue(item.id));
		id.label = "Id";
		id.setReadOnly();
		// The member count is captured as an int, so members added later do not change it.
		Param count = addNamedProperty("count", DataAdapter.ofValue(item.getMembers().size()));
		count.label = "Members";
		count.setReadOnly();
	}
}
