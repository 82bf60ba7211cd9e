package lorviDex.specs;

import lorviDex.descriptor.Descriptor;

/**
 * The description of a property of a channel as its builder sets it up: the key it is found
 * under, the label shown for it and its kind (the fields of {@link Descriptor}). Every entry
 * description of the data model is one (see {@link lorviDex.nodeinfo.NodeInfo}).
 */
public class PropertySpec extends Descriptor {

	/**
	 * An empty description, for a builder that fills in key, label and kind afterwards.
	 */
	public PropertySpec() {
	}

	/**
	 * Only the key is handed to Descriptor; label and kind are left for the builder.
	 */
	public PropertySpec(String key) {
		super(key);
	}
}
