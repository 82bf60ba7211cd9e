package lorviDex.dynamics11;

import lorviDex.channel6.DynamicsControls;
import lorviDex.observe.Property;

/**
 * Common base for all layouts: gain meter, sidechain meter, enabled flag, parallel group and
 * sidechain panel are attached to every one.
 */
public class SectionBase extends DynamicsControls {
    protected final DynamicsParams settings;

    public SectionBase(DynamicsParams params) {
        super(params.getGainMeter());
        this.settings = params;
        // The gain meter is the section's meter; the sidechain meter is the level it acts on.
        level = params.getSidechainMeter();
        this.attachProperty(params.getEnabled());
        this.attachProperty(params.getParallelGroup());
        this.attachProperty(params.getDetector());
    }

    /** Number of parameters the section shows: by default its main float controls that are set. */
    public int paramCount() {
        return getFloatControls().size();
    }

    /** The enabled flag is attached as the section's on switch. */
    protected final void attachProperty(Property<Boolean> enabled) {
        setEnabled(enabled);
    }

    /** Adds the soft-knee switch; while it is on the knee reads the given value. */
    public final void setKnee(Property<Boolean> softKnee, float value) {
        setSidechainEnabled(softKnee, value);
    }

    /** The type of the section: the selection index it is shown under, 0 unless it has one. */
    public int typeId() {
        return super.getSlot();
    }

    /** The slot shown is the section's type. */
    @Override
    public final int getSlot() {
        return typeId();
    }

    /**
     * Selection index 2 sets mode 0 and index 4 sets mode 5; other indexes leave the mode
     * unchanged. This section is passed as origin.
     */
    @Override
    public final void setSlot(int i) {
        if (i == 2) {
            this.settings.getModeSelector().setValue(0, this);
        } else if (i == 4) {
            this.settings.getModeSelector().setValue(5, this);
        }
    }
}
