package lorviDex.ctx;

/**
 * Width and height of the app's screen in pixels.
 */
public final class ScreenSize {
    public final int width;
    public final int height;
    /** Whether the screen is wider than it is tall. */
    public final boolean landscape;

    public ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
        // A square screen counts as portrait, since equal sides are not wider.
        this.landscape = width > height;
    }
}
