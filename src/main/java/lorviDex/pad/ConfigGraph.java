/*
 * Feeds the graph from a document's meter and level values: each applyTarget pushes the mapped
 * meter into the upper history and the mapped level into the lower one, then rebuilds both curves.
 */
package lorviDex.pad;

import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.scales.ValueRange;
import lorviDex.model2.FloatValue;
import lorviDex.session.SessionModel;

public final class ConfigGraph extends BaseGraph {
    private FloatValue primaryCurve;
    private FloatValue secondaryCurve;
    
    public ConfigGraph(Context context, SessionModel settings) {
        super(context, settings);
    }
    
    @Override
    public final void addListener(Document2 document) {
        super.addListener(document);
        
        this.primaryCurve = document.meter;
        this.secondaryCurve = document.level;
    }
    
    @Override
    public final void dispose() {
        // Clearing primaryCurve makes later applyTarget calls return early.
        if(this.primaryCurve != null) {
            this.primaryCurve = null;
        }
    }
    
    @Override
    protected final void applyTarget() {
        if(this.primaryCurve == null) {
            return;
        }
        this.upperValue.push(this.curve(this.primaryCurve.value));
        
        // A level that carries a range is converted with toDb first, so it is mapped on the same
        // settings range as the meter.
        float value = this.secondaryCurve.value;
        final ValueRange range;
        if((range = this.secondaryCurve.range) != null) {
            value = range.toDb(value);
        }
        final float y = this.curve(value);
        this.lowerValue.push(y);
        this.rebuildCurves();
    }
}
