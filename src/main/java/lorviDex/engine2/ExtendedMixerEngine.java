/*
 * A MixerEngine variant that uses Theme16 for both the mixer state and the model and builds its
 * settings pages with the flag true; all else comes from MixerEngine.
 */
package lorviDex.engine2;

import lorviDex.ui2.Ui16Module;
import lorviDex.group.Columns;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixpages.MixerSettingsPages;
import lorviDex.uiconsole.BaseTheme;
import lorviDex.uiconsole.Theme16;

public final class ExtendedMixerEngine extends MixerEngine {

    public ExtendedMixerEngine(Ui16Module model) {
        super(model);
    }

    @Override protected final BaseTheme createMixerState() {
        return new Theme16();
    }

    @Override protected final Columns createColumns() {
        return new MixerSettingsPages(this, true);
    }

    @Override public final MixerBase createMixer() {
        return new Theme16();
    }
}
