package lorviDex.datamodel;

/**
 * Group of the data model tree whose children are nodes of one kind, kept in order, such as the
 * effect modules of an insert rack. The element type is carried by the keys that name the group.
 */
public class NodeArray<T extends Node2> extends GroupBlock {
}
