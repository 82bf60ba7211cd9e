package lorviDex.patch;

import lorviDex.browser.Browser;
import lorviDex.channel5.Channel;
import lorviDex.channelviews.ChannelView;
import lorviDex.wingdevice.WingDevice;
import lorviDex.controls2.FromOutput;
import lorviDex.dlive.DLiveUfxModule;
import lorviDex.extbrowser.ExtendedBrowser;
import lorviDex.hardware.HardwareInfo;
import lorviDex.patchchannels.ExtendedChannelView;
import lorviDex.patching.PatchRouter;
import lorviDex.patchmodel.ExtendedPatchTree;
import lorviDex.tree.ModelTree;
import lorviDex.app.Context;

public final class ExtendedPatchEditor extends PatchEditor {

    public ExtendedPatchEditor(DLiveUfxModule module) {
        super(module);
    }

    @Override
    public final void initialize(Context model, HardwareInfo hardware) {
        // The parent setup has to finish first because it registers the PatchRouter that is looked
        // up next.
        super.initialize(model, hardware);

        PatchRouter routing = services.lookup(PatchRouter.class);
        for (Channel channel: this.channels) {
            // Channels with type id 101 or 102, and channels without an output, get no FromOutput
            // link.
            if (channel.info.type.id == 101
                    || channel.info.type.id == 102
                    || channel.output == null) {
                continue;
            }

            // The object is not kept here, so its constructor alone must hook the channel up to
            // the routing.
            new FromOutput(channel, routing);
        }
    }

    @Override
    public final ChannelView<?> createChannelView() {
        return new ExtendedChannelView(this);
    }

    @Override
    public final ModelTree<?> createTree() {
        return new ExtendedPatchTree((WingDevice) model);
    }

    @Override
    public final Browser createBrowser() {
        return new ExtendedBrowser(this);
    }
}
