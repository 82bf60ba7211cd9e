package lorviDex.document;

import lorviDex.dsp.DspBlock;
import lorviDex.channel6.SidechainSource;
import lorviDex.datamodel.ContainerNode;
import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Data model of a dynamics section (gate, compressor, limiter): its controls as properties, the
 * sidechain source and the gain reduction meter. A control the section does not offer is null.
 */
public abstract class Document2 extends DspBlock {
    /** Gain reduction meter; null when the console sends none. */
    public FloatValue meter;
    /** Level of the signal the section acts on; null when the console sends none. */
    public FloatValue level;
    /** The meters of the section's input and output; null unless the console's builder gives them. */
    public FloatValue input;
    public FloatValue output;
    /** Input level control, set by the builder that makes the section; null if it has none. */
    private Property<Float> inputControl;
    /** Output level control, set by the builder that makes the section; null if it has none. */
    private Property<Float> outputControl;

    protected Document2() {
    }

    protected Document2(FloatValue meter) {
        this.meter = meter;
    }

    public abstract Property<Boolean> getEnabled();

    public abstract Property<Float> getThreshold();

    public abstract Property<Float> getRatio();

    public abstract Property<Float> getKnee();

    public abstract Property<Float> getAttack();

    public abstract Property<Float> getHold();

    public abstract Property<Float> getRelease();

    public abstract Property<Integer> getMode();

    /** Make-up gain, if the section has one. */
    public Property<Float> getGain() {
        return null;
    }

    /** The level the section's parallel mode sets (its dry/wet mix); null if it has none. */
    public Property<Float> getLevelProperty() {
        return getMix();
    }

    /** Dry/wet mix, if the section has one. */
    public Property<Float> getMix() {
        return null;
    }

    /**
     * The parameter that picks the section's mode as a number (e.g. a compressor's ratio mode); by
     * default its ratio control.
     */
    public Property<Float> getModeParam() {
        return getRatio();
    }

    /** The kind of the section; 0 unless its builder sets one. */
    protected int kind;

    /** The kind of the section (see {@link #kind}). */
    public int getKind() {
        return kind;
    }

    /** Range of a gate, if the section has one. */
    public Property<Float> getRange() {
        return null;
    }

    /** Input gain, if the section has one. */
    public Property<Float> getInputGain() {
        return null;
    }

    /** The input level control the section's input knob or readout shows; null if it has none. */
    public Property<Float> getInput() {
        return inputControl;
    }

    public void setInput(Property<Float> input) {
        inputControl = input;
    }

    /** A count the section keeps (e.g. of its events), which its presenter follows; null if it has none. */
    protected Property<Integer> counter;

    /** The section's count, or null. */
    public Property<Integer> getCounter() {
        return counter;
    }

    /** The output level control the section's output knob or readout shows; null if it has none. */
    public Property<Float> getOutput() {
        return outputControl;
    }

    public void setOutput(Property<Float> output) {
        outputControl = output;
    }

    /** Extra control a section may put in the ratio's place. */
    public Property<Float> getUnusedControl() {
        return null;
    }

    /**
     * Source of the key signal; null for a section without one. {@link #getFilter()} gives the
     * same.
     */
    public SidechainSource getSidechain() {
        return null;
    }

    public SidechainSource getFilter() {
        return getSidechain();
    }

    /** Slot that holds the sidechain, or -1. */
    public int getSidechainIndex() {
        return -1;
    }

    public boolean isSidechainIndex(int index) {
        return index == getSidechainIndex();
    }

    /** Threshold, ratio, attack, hold and release, leaving out those the section lacks. */
    public List<Property<Float>> getFloatControls() {
        List<Property<Float>> controls = new ArrayList<>();
        addIfPresent(controls, getThreshold());
        addIfPresent(controls, getRatio());
        addIfPresent(controls, getAttack());
        addIfPresent(controls, getHold());
        addIfPresent(controls, getRelease());
        return controls;
    }

    /** The main controls of the section. */
    public List<Property<Float>> getControls() {
        return getFloatControls();
    }

    /*
     * The slots a dynamics panel shows the section in (layout2.BaseLayout's slot sets). Nothing in
     * the tree says which control goes in which slot, so the first, second and third
     * slots take the section's main controls in their order (getControls), the alternate slot the
     * extra control a section may put in the ratio's place and the default slot the ratio, and the
     * toolbar's head, body and foot the on switch, the mode and the make-up gain.
     */

    /** The first main control, or null. */
    public Property<Float> getFirst() {
        return controlAt(0);
    }

    /** The second main control, or null. */
    public Property<Float> getSecond() {
        return controlAt(1);
    }

    /** The third main control, or null. */
    public Property<Float> getThird() {
        return controlAt(2);
    }

    /** The control shown in place of the default one, where the section has one. */
    public Property<Float> getAlternate() {
        return getUnusedControl();
    }

    /** The control shown where the section has no alternate one: its ratio. */
    public Property<Float> getDefault() {
        return getRatio();
    }

    /** The toolbar's head: the on switch. */
    public Property<Boolean> getHead() {
        return getEnabled();
    }

    /** The toolbar's body: the mode. */
    public Property<Integer> getBody() {
        return getMode();
    }

    /** The toolbar's foot: the make-up gain. */
    public Property<Float> getFoot() {
        return getGain();
    }

    private Property<Float> controlAt(int index) {
        List<Property<Float>> controls = getControls();
        return index < controls.size() ? controls.get(index) : null;
    }

    private static void addIfPresent(List<Property<Float>> controls, Property<Float> control) {
        if (control != null) {
            controls.add(control);
        }
    }
}
