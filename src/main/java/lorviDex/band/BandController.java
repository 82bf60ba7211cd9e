package lorviDex.band;

import lorviDex.choice.Choices;
import lorviDex.curve.CombinedCurve;
import lorviDex.datamodel.Node2;
import lorviDex.effect.EffectNode;
import lorviDex.observe.Property;
import lorviDex.section.CurveSide;
import lorviDex.section.RangeProvider;
import lorviDex.section.SectionNode;

/**
 * Does the graph work of an EQ over a set of bands for the view that owns it: the position of a
 * band's handle, the curve of one band, and values fed to one band or to all of them. The curve
 * math comes from the host of the sections.
 */
public final class BandController {

    /** The EQ view a controller works for; it hands these calls on to its controller. */
    public interface Listener {

        /** The bands of the EQ, in graph order. */
        SectionNode[] getSections();

        /** Feeds the value to every parameter of one band. */
        void setBandValue(SectionNode section, int band, Object value);

        /** Horizontal position of the band's handle: its frequency through the side's input curve. */
        float getX(CurveSide side, SectionNode section, int band);

        /** Vertical position of the band's handle: its gain through the side's output curve. */
        float getY(CurveSide side, SectionNode section, int band);

        /**
         * Writes the response of one band into the samples.
         *
         * @return false when the band is switched off
         */
        boolean render(CombinedCurve curve, float[] samples, SectionNode section, int band, boolean first);

        /** Feeds the value to every band. */
        void onValueChanged(Object value);
    }

    private final Listener listener;
    private final RangeProvider host;

    public BandController(Listener listener, RangeProvider host) {
        this.listener = listener;
        this.host = host;
    }

    /** Feeds the value to every parameter of the band, as {@link EffectNode#propagateValue} does for a node. */
    public void setBandValue(SectionNode section, int band, Object value) {
        // A section that is not a Node2 is skipped without notice. band is not used.
        if (section instanceof Node2) {
            EffectNode.propagateValue((Node2) section, value);
        }
    }

    /**
     * The band's frequency (or, for a band without one, its level) mapped through the side's input
     * curve; a band with neither sits in the middle.
     */
    public float getX(CurveSide side, SectionNode section, int band) {
        Property<Float> position = section.getFrequency();
        // Level is the fallback for a band with no frequency.
        if (position == null) {
            position = section.levelProperty();
        }
        if (position == null) {
            // 0.5 is the middle of the unit range the curves map into.
            return 0.5f;
        }
        return side.getInCurve().apply(snapped(position));
    }

    /** The band's gain mapped through the side's output curve and inverted, as the graph's y grows downwards. */
    public float getY(CurveSide side, SectionNode section, int band) {
        Property<Float> gain = section.gainProperty();
        if (gain == null) {
            return 0.5f;
        }
        // Example: an output-curve value of 0.25 puts the handle at y = 0.75.
        return 1.0f - side.getOutCurve().apply(snapped(gain));
    }

    /**
     * Evaluates the band at the axis value of every sample point.
     *
     * @return false when the band is switched off; a band without an on switch counts as on
     */
    public boolean render(CombinedCurve curve, float[] samples, SectionNode section, int band, boolean first) {
        // Every sample is overwritten with the host's value at that point's axis value. curve and
        // first are not used.
        for (int point = 0; point < samples.length; point++) {
            samples[point] = host.adjustValue(point, section, band, host.resolution(point));
        }
        Property<Boolean> enabled = section.enabledProperty();
        // No switch, or a switch holding null, counts as on.
        return enabled == null || enabled.getValue() == null || enabled.getValue().booleanValue();
    }

    /** Feeds the value to every band of the view. */
    public void onValueChanged(Object value) {
        SectionNode[] sections = listener.getSections();
        // A null section list does nothing; an empty one feeds no band.
        if (sections == null) {
            return;
        }
        for (int band = 0; band < sections.length; band++) {
            setBandValue(sections[band], band, value);
        }
    }

    /** The value passed through its value type, so it is one the type can hold. */
    private static float snapped(Property<Float> property) {
        Choices type = property.getValueType();
        float value = property.getValue();
        // The value is turned into an index of the type and back again, so only values the type
        // holds are mapped. Without a type, the raw value is used.
        return type == null ? value : type.toValue(type.toIndex(value));
    }
}
