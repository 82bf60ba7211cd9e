package lorviDex.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of a {@link DataList}: its id and its members.
 */
public class DataItem {

	/**
	 * Fixed at construction; the item does not check it for null.
	 */
	public final String id;
	private final List<DataMember> members = new ArrayList<>();

	public DataItem(String id) {
		this.id = id;
	}

	/** The members in the order they were added; the list is live. */
	public List<DataMember> getMembers() {
		return members;
	}
}
