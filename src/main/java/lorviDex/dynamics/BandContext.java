package lorviDex.dynamics;

import lorviDex.choice.Choices;
import lorviDex.datamodel.Node2;
import lorviDex.effect.EffectNode;
import lorviDex.observe.Property;
import lorviDex.section.SectionNode;

/**
 * The dynamics of a dynamic EQ's bands, as the device that owns them makes it: the gain of a
 * band's point is the value of its gain, its level the value of its frequency (or of its level
 * when it has no frequency), each as its value type holds it; values fed to a band go to each of
 * its parameters.
 */
public class BandContext implements BandHost {

    /** The device the bands belong to: it lists them and has the on switch of the whole. */
    public interface Owner {
        SectionNode[] getSections();

        Property<Boolean> getOnParam();
    }

    public final Owner owner;
    /** The context the gains are computed in, or null for none. */
    public final AudioBlock context;

    public BandContext(Owner owner, AudioBlock context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public float computeGain(AudioBlock context, SectionNode section, int index) {
        // The context and index are not used; only the section's own values count.
        return valueOf(section.gainProperty());
    }

    @Override
    public float computeLevel(AudioBlock context, SectionNode section, int index) {
        Property<Float> position = section.getFrequency();
        // A section without a frequency uses its level as the position.
        return valueOf(position != null ? position : section.levelProperty());
    }

    @Override
    public void applyBand(BandLink band, int bandIndex, Object value) {
        // Bands that are not Node2 take no values here.
        if (band instanceof Node2) {
            EffectNode.propagateValue((Node2) band, value);
        }
    }

    private static float valueOf(Property<Float> property) {
        // A missing property or value counts as 0.
        if (property == null || property.getValue() == null) {
            return 0f;
        }
        Choices type = property.getValueType();
        float value = property.getValue();
        // Snapped to the type's step through toIndex and back to a value, so the result is one the
        // type can hold.
        return type == null ? value : type.toValue(type.toIndex(value));
    }
}
