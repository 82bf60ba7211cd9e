/*
 * Receives the failure that ends a screenshot task.
 */
package lorviDex.mixersetup;

@FunctionalInterface
public interface ErrorCallback {
	void onError(final Throwable error);
}
