package lorviDex.binding;

/**
 * A link kept alive between properties (e.g. two surround pan pads that follow each other),
 * known by the name of what it links. The owner calls {@link #unbind()} when the link is no
 * longer wanted, which removes every listener the binding registered.
 */
public interface NamedBinding {
	/** Name of the linked item, as shown to the user. */
	String getName();

	/** Stops following: removes the listeners the binding added. */
	void unbind();
}
