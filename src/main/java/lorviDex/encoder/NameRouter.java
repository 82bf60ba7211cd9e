package lorviDex.encoder;

import lorviDex.recorder.RecordingSink;
import lorviDex.telemetry2.NameList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the names the console reports for each recording sink (its channel, mix or output names),
 * so the sink's views can show them; a new list replaces the one before.
 */
public final class NameRouter {

	/**
	 * Weak keys drop a sink's names once the sink is no longer reachable elsewhere; WeakHashMap is
	 * not thread-safe, hence the synchronized methods.
	 */
	private static final Map<RecordingSink, List<String>> namesBySink = new WeakHashMap<>();

	private NameRouter() {
	}

	/** Takes the names of the message for the sink. */
	public static synchronized void pushNames(RecordingSink sink, NameList names) {
		// Copied, so later changes to the message's list do not reach the stored names.
		namesBySink.put(sink, new ArrayList<>(names.names));
	}

	/** The names last pushed for the sink; none before any. */
	public static synchronized List<String> namesOf(RecordingSink sink) {
		List<String> names = namesBySink.get(sink);
		// The view wraps the stored list; a later push replaces that list, so a view taken earlier
		// keeps the old names.
		return names == null ? Collections.emptyList() : Collections.unmodifiableList(names);
	}
}
