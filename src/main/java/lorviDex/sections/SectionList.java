package lorviDex.sections;

import lorviDex.channel6.Params;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.Node2;
import lorviDex.observe.Property;
import lorviDex.section.SectionData;
import lorviDex.section.SectionNode;

/**
 * A chain of filter sections with one switch for the whole chain.
 */
public class SectionList extends ContainerNode implements SectionData {
	private SectionNode[] sections;
	private Property<Boolean> onProperty;
	private Node2 root;

	public SectionList() {
	}

	public SectionNode[] getSections() {
		return sections;
	}

	public void setSections(SectionNode[] sections) {
		this.sections = sections;
	}

	/** The switch of the whole chain, listed under the enabled key. */
	public void setEnabled(Property<Boolean> on) {
		onProperty = on;
		// Also listed as a typed property under the enabled key, so the switch can be reached by
		// key as well as through getOnProperty.
		addTypedProperty(Params.enabled, on);
	}

	public Property<Boolean> getOnProperty() {
		return onProperty;
	}

	/**
	 * Places the chain in the tree of another chain without making it a child there.
	 */
	public void setRoot(Node2 root) {
		this.root = root;
	}

	@Override
	public Node2 getRoot() {
		// Until a root is set, the chain's own tree root is used.
		return root != null ? root : super.getRoot();
	}
}
