package lorviDex.binding7;

/**
 * One routable point of a routing page, with the id the routing refers to it by and the label
 * shown for it.
 */
public class RouteEntry {
	/**
	 * Id the routing uses for this point.
	 */
	public final int id;
	/**
	 * Text shown for the point.
	 */
	public final String label;

	public RouteEntry(int id, String label) {
		this.id = id;
		this.label = label;
	}
}
