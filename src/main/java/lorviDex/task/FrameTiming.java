package lorviDex.task;

/**
 * The frame budget App.render sleeps out: 60 frames a second, the libgdx window's default rate.
 */
public final class FrameTiming {

    public static final long defaultFrameNanos = 1_000_000_000L / 60;

    private FrameTiming() {
    }
}
