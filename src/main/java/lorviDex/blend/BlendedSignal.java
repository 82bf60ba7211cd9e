/*
 * Combines two curves into one section node. accumulate renders the first curve into a reused
 * scratch buffer and the second straight into the caller's frames, then sums the two. computeLevel
 * averages the two curves' levels. The property getters, names, index lookups and notifications go
 * to the first curve alone, and wherever a node argument is taken, that curve is passed as its own
 * node in place of the one supplied.
 */
package lorviDex.blend;

import lorviDex.curve.CombinedCurve;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.Node2;
import lorviDex.observe.Property;
import lorviDex.section.CurveSide;
import lorviDex.section.SectionAware;
import lorviDex.section.SectionNode;
import lorviDex.util.Functions;

final class BlendedSignal extends ContainerNode implements SectionNode, SectionAware {
    private final BaseCurve first;

    private final BaseCurve second;

    /**
     * Scratch frames for the first curve; they are allocated on the first accumulate call at the
     * length of that call's frame array and reused afterwards.
     */
    private float[] buffer;

    BlendedSignal(BaseCurve curveA, BaseCurve curveB) {
        first = curveA;
        second = curveB;
    }

    @Override
    public final void visitWithPath(Functions.Func2<Boolean, Node2, String> index, String text) {

    }

    @Override
    public final boolean accumulate(CombinedCurve ctx, float[] trackFrames,
            SectionNode audio, int trackIndex, boolean applyTempoMap) {
        if (buffer == null) {
            buffer = new float[trackFrames.length];
        }

        // render curve A into the buffer
        first.accumulate(ctx, buffer, first, trackIndex, applyTempoMap);
        // render curve B into the output
        second.accumulate(ctx, trackFrames, second, trackIndex, applyTempoMap);

        // add curve A's output onto curve B's
        for (int i = 0; i < buffer.length; i++) {
            trackFrames[i] += buffer[i];
        }

        // curve A's enabled flag decides the result
        final Property<Boolean> mute = first.enabledProperty();
        // A null enabled property counts as enabled, so the result is false only when the first
        // curve's flag exists and reads false; the second curve's flag is never consulted.
        if (mute != null && !mute.getValue().booleanValue()) {
            return false;
        }
        return true;
    }

    @Override
    public final float computeLevel(CurveSide trackIndex, SectionNode spline, int targetIndex) {
        final float valueA = first.computeLevel(trackIndex, first, targetIndex);
        final float valueB = second.computeLevel(trackIndex, second, targetIndex);

        // This is the midpoint of the two levels: with valueA 2 and valueB 6 it gives 2 + 4 * 0.5
        // = 4.
        return valueA + (valueB - valueA) * 0.5F;
    }

    @Override
    public final float computeInverseLevel(CurveSide trackIndex, SectionNode spline, int targetIndex) {
        // Only the first curve answers the inverse level; the second curve plays no part here.
        return first.computeInverseLevel(trackIndex, first, targetIndex);
    }

    @Override
    public final Property<Boolean> enabledProperty() {
        return first.enabledProperty();
    }

    @Override
    public final Property<Float> gainProperty() {
        return first.gainProperty();
    }

    @Override
    public final Property<Float> levelProperty() {
        return first.levelProperty();
    }

    @Override
    public final Property<Float> secondaryProperty() {
        return first.secondaryProperty();
    }

    @Override
    public final String getName() {
        return first.getName();
    }

    @Override
    public final String getLabel() {
        return first.getLabel();
    }

    @Override
    public final void notifyListeners(Object index) {
        first.notifyListeners(index);
    }

    @Override
    public final void notifySectionListeners(SectionNode spline, int trackIndex, Object sampleData) {
        // The supplied node is replaced by the first curve, so listeners see that curve as the
        // source.
        first.notifySectionListeners(first, trackIndex, sampleData);
    }

    @Override
    public final Property<Integer> indexProperty() {
        return first.indexProperty();
    }

    @Override
    public final String getUnit() {
        return first.getUnit();
    }

    @Override
    public final int indexFor(SectionNode spline, int trackIndex) {
        // As for the payloads, the first curve is asked as its own node.
        return first.indexFor(first, trackIndex);
    }
}
