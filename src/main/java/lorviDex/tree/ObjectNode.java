package lorviDex.tree;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object: its members by name, in the order they were read.
 */
public final class ObjectNode implements Node2 {
	public final Map<String, Node2> children = new LinkedHashMap<>();
}
