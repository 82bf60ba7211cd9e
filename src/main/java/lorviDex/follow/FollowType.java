package lorviDex.follow;

/**
 * A way a view can follow the console's selection, e.g. the RTA following the PAFL source.
 */
public interface FollowType {

	/** Name shown to the user. */
	String getDisplayName();

	/** Short code identifying the followed source, e.g. "PAFL". */
	String getCode();
}
