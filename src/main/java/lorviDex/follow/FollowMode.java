package lorviDex.follow;

/**
 * Base of the follow modes a mixer offers; a mode is identified by its code.
 */
public abstract class FollowMode implements FollowType {

	@Override
	public String toString() {
		return getDisplayName();
	}
}
