package lorviDex.app;

/**
 * The graphics a context's widgets share. The atlas is made when a widget first needs it, on the
 * render thread, since making textures needs the GL context.
 */
public final class Assets {
    private Atlas atlas;

    public Atlas atlas() {
        if (atlas == null) {
            atlas = new Atlas();
        }
        return atlas;
    }
}
