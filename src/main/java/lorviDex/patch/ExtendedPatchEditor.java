/*
 * Extends the patch editor with its own effects view, data source and controls browser. After
 * state is restored, it attaches a FromOutput link between each eligible channel and the
 * registered PresetManager.
 */
package lorviDex.patch;

import lorviDex.processing.ProcessingContext;
import lorviDex.channel5.Channel;
import lorviDex.effect.EffectChain;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.controls2.FromOutput;
import lorviDex.dlive.DLiveUfxModule;
import lorviDex.extbrowser.ExtendedBrowser;
import lorviDex.usersettings.MixerSettings;
import lorviDex.patchchannels.ExtendedChannelView;
import lorviDex.presets5.PresetManager;
import lorviDex.stagebox.AhfxManager;
import lorviDex.channels2.LocalizedStrings;
import lorviDex.storage.StorageManager;

public final class ExtendedPatchEditor extends PatchEditor {

    public ExtendedPatchEditor(DLiveUfxModule module) {
        super(module);
    }

    @Override
    public final void restoreState(StorageManager model, MixerSettings hardware) {
        // The parent setup has to finish first because it registers the PresetManager that is
        // looked up next.
        super.restoreState(model, hardware);

        PresetManager routing = timer.find(PresetManager.class);
        for (Channel channel: this.channels) {
            // Channels on bus type 101 or 102, or without an output section, get no link.
            if (channel.routeInfo.bus.type == 101
                    || channel.routeInfo.bus.type == 102
                    || channel.outputSection == null) {
                continue;
            }

            // The new object is not stored; whatever linking it does happens as it is constructed.
            new FromOutput(channel, routing);
        }
    }

    @Override
    public final EffectChain<?> createEffects() {
        return new ExtendedChannelView(this);
    }

    @Override
    public final LocalizedStrings<?> createDataSource() {
        // Supplies an AhfxManager in place of the StageBoxManager the base class creates.
        return new AhfxManager((ChannelLayout) model);
    }

    @Override
    public final ProcessingContext createControls() {
        return new ExtendedBrowser(this);
    }
}
