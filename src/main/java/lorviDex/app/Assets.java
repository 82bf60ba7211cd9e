package lorviDex.app;

/**
 * The graphics a context's widgets share. The atlas is made with the assets, when the window's
 * context is made on the render thread (making textures needs the GL context), so that widgets made
 * later on other threads (e.g. a dialog opened by a background check) find it ready.
 */
public final class Assets {
    /**
     * Made with the Assets, so an Assets must be built on the thread that owns the GL context.
     */
    private final Atlas atlas = new Atlas();

    public Atlas atlas() {
        return atlas;
    }
}
