/*
 * Draws two scrolling line graphs, with the samples supplied by a subclass. The subclass's
 * applyTarget pushes samples into upperValue and lowerValue. It then calls rebuildCurves, which
 * turns each history into a polygon region. draw paints the upper region in the session's on
 * colour and the lower one in its off colour. addListener must run before samples are mapped,
 * because curve divides by the range span that addListener caches.
 */
package lorviDex.pad;

import lorviDex.app.Context;
import lorviDex.widgets.Widget;
import lorviDex.input.PageMode;
import lorviDex.all.GroupBatch;
import lorviDex.util3.FloatHistory;
import lorviDex.mesh.MeshBuilder;
import lorviDex.shapes.PathBuilder;
import lorviDex.document.Document2;
import lorviDex.geometry.GeoMath;
import lorviDex.ui3.Metrics;
import lorviDex.page.PageContext;
import lorviDex.session.ActiveColors;
import lorviDex.session.SessionModel;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;

public abstract class BaseGraph extends Widget {
    protected final FloatHistory upperValue = new FloatHistory(1f);
    protected final FloatHistory lowerValue = new FloatHistory(0f);
    
    /**
     * Horizontal distance between neighbouring curve points, set by layout from the scale length.
     */
    private float step;
    
    private final MeshBuilder upperCurve = new MeshBuilder(100);
    private final PathBuilder lowerCurve;
    
    private PolygonRegion upperLabel = game.app.assets().blankRegion;
    private PolygonRegion lowerLabel = game.app.assets().blankRegion;
    
    private final SessionModel settings;
    
    private float minTime;
    private float timeSpan;
    
    public BaseGraph(Context context, SessionModel settings) {
        super(context);
    
        this.settings = settings;
    
        this.lowerCurve = new PathBuilder(100, Metrics.unit * 2);
    }
    
    /**
     * Takes the value's fraction of the cached range, clamps it and inverts it: with minTime 0 and
     * timeSpan 10, an input of 2.5 gives 1 - 0.25 = 0.75, so larger values map lower.
     */
    protected final float curve(float inputVal) {
        return 1f - GeoMath.clamp((inputVal - minTime) / timeSpan);
    }
    
    /**
     * Caches the range bounds that curve reads; later changes to settings.range only take effect
     * on the next call.
     */
    public void addListener(Document2 document) {
        this.minTime = this.settings.range.min;
        this.timeSpan = this.settings.range.max - this.settings.range.min;
    }
    
    protected final void rebuildCurves() {
        final FloatHistory upper; upper = this.upperValue;
        // Resets the read position to the write position before each rebuild, so every pass reads
        // the history from the same starting point.
        upper.readIndex = upper.writeIndex;
        this.upperCurve.reset();
        this.upperCurve.height = this.height;
        float toX = this.settings.range.scale.length;
        // The upper curve starts at full height on the right edge, then takes 99 samples
        // leftwards; the first lineTo shares this x because toX is lowered only after each point.
        this.upperCurve.moveTo(toX, this.height);
        
        for(int i = 1; i < 100; i++) {
            final float y = upper.pop() * this.height;
            this.upperCurve.lineTo(toX, y);
            // With step = length / 98, the 99th point lands at x = length - 98 * step = 0, the
            // left edge.
            toX -= this.step;
        }
        
        this.upperLabel = this.upperCurve.build(this.shapes);
        
        final FloatHistory lower; lower = this.lowerValue;
        lower.readIndex = lower.writeIndex;
        this.lowerCurve.cursor = 0;
        toX = this.settings.range.scale.length;
        // Unlike the upper curve, the lower one starts on its first sample, so it consumes 100
        // samples in all.
        this.lowerCurve.moveTo(toX, lower.pop() * this.height);
        
        for(int i = 1; i < 100; i++) {
            this.lowerCurve.lineTo(toX, lower.pop() * this.height);
            toX -= this.step;
        }
        
        this.lowerLabel = this.lowerCurve.build(this.shapes);
    }
    
    @Override
    public final void layout() {
        this.step = this.settings.range.scale.length / 98f;
        this.upperCurve.height = this.settings.range.curve.amount;
    }
    
    protected int phase = 0;
    
    @Override
    public final void draw(GroupBatch batch, float delta) {
        // Outside press mode the curves are refreshed only every other frame
        if(PageContext.mode == PageMode.PRESS) {
            this.applyTarget();
        } else if(this.phase == 1) {
            this.applyTarget();
            this.phase = 0;
        } else {
            this.phase = 1;
        }
        
        // Both regions are drawn at the widget's own position, since their points run from 0 to
        // the scale length.
        final ActiveColors c = this.settings.getColors();
        
        batch.setPackedColor(c.onColor);
        batch.drawRegion(this.upperLabel, this.x, this.y);
        
        batch.setPackedColor(c.offColor);
        batch.drawRegion(this.lowerLabel, this.x, this.y);
    }
    
    @Override
    public final boolean touchDown(float screenX, float screenY, int pointer) {
        // The graph never consumes touches.
        return false;
    }
    
    @Override
    public final void touchDragged(float x, float y) {}
    
    @Override
    public final void touchUp(float x, float y, int pointer) {}
    
    /**
     * Called from draw at the rate chosen there; it must push new samples and call rebuildCurves
     * for the picture to change.
     */
    protected abstract void applyTarget();
}
