package lorviDex.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of a JSON member: the objects it holds and its scalar values as their source text
 * (null for a JSON null). A single value is an array of one.
 */
public final class ArrayNode implements Node2 {
	public final List<ObjectNode> elements = new ArrayList<>();
	public final List<String> strings = new ArrayList<>();
}
