package lorviDex.all;

import com.badlogic.gdx.graphics.g2d.g;

/**
 * One draw group with its own batch; order sets its place in the flush sort, and 50 is the
 * default.
 */
public final class RenderGroup {
    public final g batch;
    public int order = 50;

    RenderGroup(g batch) {
        this.batch = batch;
    }
}
