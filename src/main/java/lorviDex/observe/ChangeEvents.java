package lorviDex.observe;

import java.util.function.Supplier;

/**
 * The changes of a set of properties, followed as one (e.g. a channel's on switch, or its group
 * flags): a listener added here is added to each property of the set as it stands then. The set
 * is read when a listener is added, so properties assigned after this was made are included.
 */
public final class ChangeEvents {
	private final Supplier<Property<?>[]> properties;

	public ChangeEvents(Supplier<Property<?>[]> properties) {
		this.properties = properties;
	}

	/** Adds the listener to every property of the set; absent (null) ones are passed over. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void addListener(DataListener listener) {
		// The supplier is asked anew on each call, so a listener reaches only the properties set
		// at that moment; one added earlier does not reach properties assigned later.
		for (Property property : properties.get()) {
			if (property != null) {
				property.addListener(listener);
			}
		}
	}
}
