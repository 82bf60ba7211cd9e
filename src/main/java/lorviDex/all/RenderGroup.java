/*
 * Pairs a SubBatch with a sort order used when its stack is flushed.
 */
package lorviDex.all;

import com.badlogic.gdx.graphics.g2d.SubBatch;

public final class RenderGroup {
    public final SubBatch batch;
    public int order = 50;

    RenderGroup(SubBatch batch) {
        this.batch = batch;
    }
}
