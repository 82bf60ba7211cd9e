/*
 * Receives the manifest when a screenshot task finishes.
 */
package lorviDex.mixersetup;

@FunctionalInterface
public interface ResultCallback {
	void onSuccess(final ScreenshotManifest manifest);
}
