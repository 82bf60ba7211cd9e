/*
 * Defines a node of the data tree: a keyed element with a Param description, a parent, children
 * and property adapters, looked up by key or path and walked by visitors. The default activate and
 * deactivate forward the call up the parent chain.
 */
package lorviDex.datamodel;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.mix2.MixSelection;
import lorviDex.params.Param;
import lorviDex.observe.Property;
import lorviDex.util.Functions;

import java.util.List;

public interface Node2 extends NodeBase, NodeProperty {

	String getKey2();

	default String getDisplayKey() {
		return getKey2();
	}

	default String toDisplayName(String name) {
		return name;
	}

	@Override
	Param getProperty();

	void setPropertyValue(Param property);

	String getName();

	/** The name of the node's kind, as a data tree shows it beside the node's name. */
	default String getTypeName() {
		// For example, a ContainerNode gives "ContainerNode".
		return getClass().getSimpleName();
	}

	default void update(ConsoleBase<?> model, MixSelection context) {

	}

	default void dispose() {
	}

	/**
	 * The default only forwards the call, so a node's activation reaches the first ancestor that
	 * overrides this method.
	 */
	default void activate() {
		if (getParent() != null)
			getParent().activate();
	}

	default void deactivate() {
		if (getParent() != null)
			getParent().deactivate();
	}

	List<Property<?>> getAdapters();

	<T> Property<T> getAdapter(lorviDex.datamodel.TypedKey<T> key);

	<T> Property<T> getAdapterByName(String key);

	<T> Property<T> getDefaultAdapter();

	/**
	 * Follows parents until it reaches a node that has none.
	 */
	default Node2 getRoot() {
		ContainerNode parent = getParent();

		if (parent != null)
			return parent.getRoot();

		return this;
	}

	ContainerNode getParent();

	void setParent(ContainerNode node);

	List<Node2> getChildren();

	Node2 getChild(String key);

	Node2 findChild(String key);

	Node2 getChildByPath(Object... key);

	void visit(Functions.Func2<Boolean, Node2, String> visitor);

	void visitWithPath(Functions.Func2<Boolean, Node2, String> visitor, String path);

	void runLater(Runnable action);

}
