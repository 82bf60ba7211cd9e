package lorviDex.page;

/**
 * Told once the graphics have been made anew at a new scale or with a new font, so that a view
 * can rebuild itself with them.
 */
@FunctionalInterface
public interface Rescalable {
    /**
     * Called after the new graphics exist, so a view can use them here.
     */
    void rescaled();
}
