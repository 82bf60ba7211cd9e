package lorviDex.tree;

/**
 * A node of a parsed JSON document: an object (ObjectNode) or the values of a member
 * (ArrayNode). Devson.convertNode turns such a tree into a DevsonObject.
 */
public interface Node2 {
}
