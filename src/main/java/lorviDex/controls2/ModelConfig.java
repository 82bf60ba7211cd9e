package lorviDex.controls2;

import lorviDex.equalizer2.GraphicEqModel;

/**
 * Graphic EQ model of the enable switch and the level parameters of a {@link ModelMode}.
 */
public final class ModelConfig extends GraphicEqModel {
    public ModelConfig(final ModelMode config) {
        super(GraphicEqModel.frequencies);
        // Order matters: the enable switch first, then the levels.
        bindOnSwitch(config.enabled);
        setGains(config.levels);
    }
}
