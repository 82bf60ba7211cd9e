/*
 * Callback receiving a new integer width and height.
 */
package lorviDex.ui3;

public interface ResizeListener {
    void onResize(int w, int h);
}
