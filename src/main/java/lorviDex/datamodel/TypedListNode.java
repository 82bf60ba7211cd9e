/*
 * A group that accepts only nodes of its element type.
 */
package lorviDex.datamodel;

public class TypedListNode<T extends ParentNode> extends GroupBlock {

	private final Class<T> elementType;

	public TypedListNode(Class<T> elementType) {
		this.elementType = elementType;
	}

	@Override
	public final void addChild(Node2 node, boolean render) {
		// A node of another type makes this throw before it is linked or added.
		checkType(elementType, node);

		super.addChild(node, render);
	}
}
