/*
 * Callback given the new position and size once bounds change.
 */
package lorviDex.widget2;

public interface BoundsListener {
	void onBoundsChanged(float x, float y, float w, float h);
}
