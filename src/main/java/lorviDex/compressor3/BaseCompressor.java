/*
 * Adapts a GateModule2 to the GateEffect interface. The constructor binds raw bands 0 to 6 of the
 * module to threshold, range, output, hold, an extra control, an accent value and a five-way ratio
 * choice, and the slot methods forward to the module. CompressorVariant only reuses this wiring.
 */
package lorviDex.compressor3;

import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.curves.StandardCurve;
import lorviDex.datamodel.TypedKey;
import lorviDex.channel6.GateEffect;
import lorviDex.observe.Property;
import lorviDex.model2.FloatValue;
import lorviDex.bindings.FilterSection;

public class BaseCompressor extends GateEffect {
    public static final TypedKey<Float> accentKey = TypedKey.ofFloat("acc");
    public final Property<Float> accent;
    public final EqSectionBase inner;

    public BaseCompressor(GateModule2 inner) {
        super(inner.getParamSet());
        // Each instance gets its own level value and a StandardCurve on the input state before any
        // band is bound.
        this.levelValue =   new FloatValue();
        inputState.curve = new StandardCurve();
        this.inner = inner;
        setFilter(inner.getInputGate());
        setThreshold(inner.rawBands[0].floatParam(inner.paramSet.threshold));
        setRange(inner.rawBands[1].floatParam(inner.paramSet.range));
        // The output setter receives slot 2, bound with the parameter set's attack definition.
        setOutput(inner.rawBands[2].floatParam(inner.paramSet.attack));
        setHold(inner.rawBands[3].floatParam(inner.paramSet.hold));
        addControl(inner.rawBands[4].floatParam(inner.paramSet.release));
        setSidechain(inner.sidechain);
        // The accent is built from a parameter named "accent" and exposed under the "acc" key.
        this.accent = inner.rawBands[5].floatParam(inner.paramSet.createParam("accent"));
        addTypedProperty(accentKey, accent);
        // The five ratio labels end with "gate". The choice is wrapped in a FilterSection before
        // it is set as the ratio control.
        Property<Integer> ratioMode = inner.rawBands[6].bindChoice(new String[]{"1:1.5", "1:2", "1:3", "1:4", "gate"}, "Ratio");
        setRatioControl(new FilterSection(ratioMode));
    }

    @Override public int getSlotCount() {
        return inner.getBandCount();
    }

    /**
     * Slot count, support and slot are all passed through to the wrapped section.
     */
    @Override public boolean isSupported(int frameCount) {
        return inner.isBandActive(frameCount);
    }

    @Override public void setSlot(int level) {
        inner.applyBand(level);
    }

    public static final class CompressorVariant extends BaseCompressor {

        public CompressorVariant(GateModule2 module) {
            super(module);
        }

    }
}
