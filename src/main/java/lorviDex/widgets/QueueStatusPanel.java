/*
 * Draws a status panel. After its content base draws, it refreshes a cached load sample and
 * executor queue length, moves the batch to a fresh render stack, and fills a black rectangle at
 * 0.7 alpha, 200 scaled units wide and 8.2 rows tall, at the panel's position. The status label
 * spans the panel's width for one row at the panel's x and y.
 */
package lorviDex.widgets;

import lorviDex.app.Context;
import lorviDex.all.GlobalState;
import lorviDex.all.GroupBatch;
import lorviDex.graphics.LoadMonitor;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.tabs.ContentBase;
import lorviDex.host.Executors;
import lorviDex.ui3.Metrics;

public final class QueueStatusPanel extends ContentBase<Widget> {
    private final TextLabel statusLabel = new TextLabel(game, "", Alignment.LEFT);
    private LoadMonitor.State loadState;
    private int queueSize;

    public QueueStatusPanel(Context game, Widget parent) {
        super(game, parent);
    }

    @Override
    public final void setBounds(float x, float y, float width, float height) {
        super.setBounds(x, y, width, height);
        this.statusLabel.setBounds(x, y, width, Metrics.rowHeight);
    }

    /**
     * Starts at 0, so the first draw samples, and after it the draws numbered 60, 120 and so on.
     */
    private int frameCounter = 0;

    @Override
    public final void draw(GroupBatch batch, float alpha) {
        super.draw(batch, alpha);
        // The load and the executor queue size are sampled only once every 60 draws.
        if (this.frameCounter++ % 60 == 0) {
            this.loadState = LoadMonitor.sample();
            this.queueSize = Executors.executor().getQueue().size();
        }
        // saveState records the current group and moves to the next stack, so the backdrop goes
        // into a different stack from what super.draw drew.
        batch.flushState();
        batch.setColor(0.0f, 0.0f, 0.0f, 0.7f);
        batch.draw(shapes, this.x, this.y, Metrics.scale * 200.0f, Metrics.rowHeight * 8.2f);
        if (GlobalState.handler == null) return;
        TextLabel statusLabel = this.statusLabel;
        // Fails with a NullPointerException whenever a handler is set.
        throw null;
    }
}
