/*
 * Preset entry carrying a model id, reported as its variant, and a data file name.
 */
package lorviDex.presets5;

import lorviDex.presetbase.BasicPreset;

public final class PresetItem extends BasicPreset {
    public int modelId;
    public String fileName;


    @Override
    public final int getVariant() {
        return this.modelId;
    }
}
