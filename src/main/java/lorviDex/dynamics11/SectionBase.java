package lorviDex.dynamics11;

import lorviDex.channelgen.ParallelConfig;

/**
 * Common base for all layouts: gain meter, sidechain meter, enabled flag, parallel group and
 * sidechain panel are attached to every one.
 */
public class SectionBase extends ParallelConfig {
    protected final DynamicsParams settings;

    public SectionBase(DynamicsParams params) {
        super(params.getGainMeter());
        this.settings = params;
        meter = params.getSidechainMeter();
        this.attachProperty(params.getEnabled());
        this.attachProperty(params.getParallelGroup());
        this.attachProperty(params.getDetector());
    }

    /**
     * Selection index 2 sets mode 0 and index 4 sets mode 5; other indexes leave the mode
     * unchanged. This section is passed as origin.
     */
    @Override
    public final void onSelectionChanged(int i) {
        if (i == 2) {
            this.settings.getModeSelector().setValue(0, this);
        } else if (i == 4) {
            this.settings.getModeSelector().setValue(5, this);
        }
    }
}
