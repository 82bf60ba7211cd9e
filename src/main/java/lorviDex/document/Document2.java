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
    /** Slot the section is shown in. */
    protected int slot;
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

    /** Dry/wet mix, if the section has one. */
    public Property<Float> getMix() {
        return null;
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

    /** No slots unless the section has some; subclasses say how many. */
    public int getSlotCount() {
        return 0;
    }

    public boolean isSupported(int index) {
        return index >= 0 && index < getSlotCount();
    }

    /** The slot shown now: the processing type, as set by {@link #setSlot(int)}. */
    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    /** Returns to the first slot if this one is shown. */
    public void resetSlot(int slot) {
        if (this.slot == slot) {
            this.slot = 0;
        }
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

    private static void addIfPresent(List<Property<Float>> controls, Property<Float> control) {
        if (control != null) {
            controls.add(control);
        }
    }
}
