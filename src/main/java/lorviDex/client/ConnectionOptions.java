package lorviDex.client;

import lorviDex.curve.CurveModel;
import lorviDex.dynamics7.GainScaleTable;

/**
 * Starts active, with level 2.
 */
public final class ConnectionOptions {
    /** The channels the console's tracks are made from; null unless the engine sets them. */
    public lorviDex.routing.RouteCatalog routes;

    public boolean active;
    public boolean enabled;
    @Limit
    public int level;
    public boolean verbose;
    /** Whether the console runs in its pro mode, offering every send on its fader rows; false unless a console sets it. */
    public boolean pro;
    /** Whether the channels' meters may be muted; false unless a console sets it. */
    public boolean mutable;
    /** Set when the console's extra setup (presenter, preset output) is to be left out. */
    public boolean disabled;
    /** Whether the mix preset screen picks presets by node index. */
    public boolean presetIndex;
    /** Scale of the gain reduction meters: the gain reduction grid unless a console sets another. */
    public CurveModel gainReductionRange = new GainScaleTable();
    /**
     * Range of the level meters a control surface scales its meters to. Nothing gives the
     * console's own, so it is one segment from -60 to 0 dB, the range the meters' callers take as
     * their example, unless a console sets another.
     */
    public lorviDex.scale.Range levelRange = new lorviDex.scale.Range(new lorviDex.scale.Range.Segment(-60f, 0f));

    public ConnectionOptions(boolean enabled, boolean verbose) {
        active = true;
        this.enabled = enabled;
        level = 2;
        this.verbose = verbose;
    }

    /**
     * A marker annotation with default retention. It is not visible through reflection at run
     * time.
     */
    public @interface Limit {}

}
