package lorviDex.datamodel;

/**
 * A directory of the data model tree: a group that only collects child nodes (e.g. the main sends
 * of a bus) under the key and label set on its info. It has no values of its own.
 */
public class Dir extends ContainerNode {

	/**
	 * Builds an empty directory; children are added afterwards.
	 */
	public Dir() {
	}
}
