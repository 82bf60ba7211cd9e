package lorviDex.blend;

import lorviDex.node.SignalBase;
import lorviDex.node.SignalDescriptor;
import lorviDex.observe.Property;
import lorviDex.render.RenderContext;
import lorviDex.section.SectionNode;
import lorviDex.section.SectionPosition;

/**
 * Combines two curves: values and rendered frames come from both, while every property, name,
 * label and payload is taken from the first curve only.
 */
final class BlendedSignal extends SignalBase implements SectionNode {
    private final SectionNode first;

    private final SectionNode second;

    private float[] buffer;

    BlendedSignal(BaseCurve curveA, BaseCurve curveB) {
        first = curveA;
        second = curveB;
    }

    @Override
    public final void attach(SignalDescriptor index, String text) {

    }

    @Override
    public final boolean render(RenderContext ctx, float[] trackFrames,
            SectionNode audio, int trackIndex, boolean applyTempoMap) {
        // The scratch buffer is sized on first use and kept, so later calls must pass a
        // trackFrames array no longer than the first one.
        if (buffer == null) {
            buffer = new float[trackFrames.length];
        }

        // render curve A into the buffer
        first.render(ctx, buffer, first, trackIndex, applyTempoMap);
        // render curve B into the output
        second.render(ctx, trackFrames, second, trackIndex, applyTempoMap);

        // add curve A's output onto curve B's
        for (int i = 0; i < buffer.length; i++) {
            trackFrames[i] += buffer[i];
        }

        // curve A's enabled flag decides the result
        final Property<Boolean> mute = first.enabledProperty();
        // A null enabled property counts as enabled; only an explicit false returns false.
        if (mute != null && !mute.getValue().booleanValue()) {
            return false;
        }
        return true;
    }

    @Override
    public final float valueAt(SectionPosition trackIndex, SectionNode spline, int targetIndex) {
        final float valueA = first.valueAt(trackIndex, first, targetIndex);
        final float valueB = second.valueAt(trackIndex, second, targetIndex);

        // Midpoint of the two curves, e.g. 2 and 6 give 4.
        return valueA + (valueB - valueA) * 0.5F;
    }

    @Override
    public final float secondaryValueAt(SectionPosition trackIndex, SectionNode spline, int targetIndex) {
        return first.secondaryValueAt(trackIndex, first, targetIndex);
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
    public final Property<Float> offsetProperty() {
        return first.offsetProperty();
    }

    @Override
    public final Property<Float> rateProperty() {
        return first.rateProperty();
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
    public final void setPayload(Object index) {
        first.setPayload(index);
    }

    @Override
    public final void setTrackPayload(SectionNode spline, int trackIndex, Object sampleData) {
        // The caller's spline argument is ignored; the first curve is always passed as its own
        // node.
        first.setTrackPayload(first, trackIndex, sampleData);
    }

    @Override
    public final Property<Integer> modeProperty() {
        return first.modeProperty();
    }
}
