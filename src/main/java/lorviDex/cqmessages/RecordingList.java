package lorviDex.cqmessages;

import lorviDex.library.Recording;
import lorviDex.protocol.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The recordings the console lists, in its order.
 */
public final class RecordingList extends Message {
	/**
	 * Final and filled in place, in the console's order.
	 */
	public final List<Recording> recordings = new ArrayList<>();
}
