package lorviDex.eq2;

import lorviDex.choice.Choices;
import lorviDex.document.EqProperties;
import lorviDex.observe.Property;
import lorviDex.section.SectionLib;

import java.util.ArrayList;
import java.util.List;

/**
 * Graphic EQ: a master level and one gain per band.
 */
public final class GraphicEq extends EqProperties {
    public final Property<Float> masterLevel;
    /** The band gains, lowest band first. */
    public final List<Property<Float>> bands;

    public GraphicEq(Property<Boolean> on, Property<Float> masterLevel, List<Property<Float>> bands) {
        bindOnSwitch(on);
        this.masterLevel = masterLevel;
        addNamedProperty("master", masterLevel);
        this.bands = bands;
        for (int i = 0; i < bands.size(); i++) {
            // Keys count from 1, so band 0 is "gain1" and eight bands give gain1 to gain8.
            addNamedProperty("gain" + (i + 1), bands.get(i));
        }
    }

    /** Sets the master level and every band gain back to its default; the origin is passed on. */
    public void reset(Object origin) {
        resetValue(masterLevel, origin);
        for (Property<Float> band : bands) {
            resetValue(band, origin);
        }
    }

    private static void resetValue(Property<Float> param, Object origin) {
        Choices type = param.getValueType();
        // A property without a value type is reset to 0.
        param.setValue(type == null ? 0f : type.toValue(type.getDefault()), origin);
    }

    /** A graphic EQ has no parametric bands. */
    @Override
    public SectionLib[] getBands() {
        return new SectionLib[0];
    }

    @Override
    public int getBandCount() {
        // This counts the graphic bands, although getBands returns none.
        return bands.size();
    }

    /** The master level, then the band gains. */
    @Override
    public List<Property<Float>> getBindings() {
        // Order matters to callers binding by position: the master first, then the bands from
        // lowest up.
        List<Property<Float>> list = new ArrayList<>();
        list.add(masterLevel);
        list.addAll(bands);
        return list;
    }
}
