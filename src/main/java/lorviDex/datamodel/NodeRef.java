package lorviDex.datamodel;

/**
 * Group of the data model tree that stands for a run of nodes kept elsewhere in the tree by
 * referring to the first of them, such as an insert rack given by the first effect module it
 * holds. Two references are the same rack when their targets are the same node.
 */
public class NodeRef<T extends Node2> extends NodeArray<T> {
	/** The node referred to; fixed when the reference is made. */
	public final T target;

	public NodeRef(T target) {
		this.target = target;
		// The target is also set as inner, so the inherited group behaviour starts at it.
		this.inner = target;
	}
}
