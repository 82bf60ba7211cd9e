package lorviDex.protocol;

import lorviDex.protocol.Payload.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer a client session gives when it identifies itself: a list of typed entries (e.g. the
 * model and the firmware version), in the order they were received.
 */
public class Response {

	/** The entries of the answer; each carries its entry type and value. */
	public final List<Entry> entries = new ArrayList<>();
}
