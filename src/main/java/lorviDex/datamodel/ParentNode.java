package lorviDex.datamodel;

import lorviDex.params.Param;
import lorviDex.observe.Property;

/**
 * A node that can hold child nodes and named properties.
 */
public interface ParentNode extends Node2 {

	ContainerNode getOrCreateGroup(String name);

	ContainerNode getGroup(String key);

	/**
	 * The group stored under the key, or null. Groups are stored untyped, so the type the caller
	 * takes it as is not checked against the key's; it may be a subtype of it, e.g. a NodeRef
	 * stored under a key of NodeArray.
	 */
	<T extends ParentNode> T getChildOf(TypedKey<?> key);

	Param addNamedProperty(String name, Property<?> adapter);

	<T> Param addTypedProperty(TypedKey<T> key, Property<T> adapter);

	/**
	 * render=true asks the root to refresh the added node after adding it.
	 */
	void addChild(Node2 node, boolean render);
}
