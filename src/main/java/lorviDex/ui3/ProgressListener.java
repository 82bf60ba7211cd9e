/*
 * Callback receiving a float progress value.
 */
package lorviDex.ui3;

public interface ProgressListener {
    void onProgress(float progress);
}
