package lorviDex.container;

/**
 * Told when a widget has been shown or hidden, e.g. so that its container can lay out its
 * children again.
 */
public interface VisibilityListener {

	/**
	 * visible is the new state: true once shown, false once hidden.
	 */
	void onVisibilityChanged(boolean visible);
}
