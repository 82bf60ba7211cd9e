package lorviDex.lookup;

/**
 * A part of the saved user interface (a layout element, or an element inside a group) that can be
 * found again by its unique id through a {@link ComponentLookup}.
 */
public interface Component {

	/** The unique id the part is found by. */
	String getUuid();
}
