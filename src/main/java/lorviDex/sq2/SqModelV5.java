/*
 * Firmware family for versions 1.5.0 to 1.5.13. It keeps SqModel's console choice but replaces the
 * palette loader with PaletteLoaderV5, builds the RTA handle through PaflController, and uses
 * ExtendedBandGroup for input views.
 */
package lorviDex.sq2;

import lorviDex.band.InputView;
import lorviDex.mixer8.Mixer;
import lorviDex.encoder.PaletteLoader;
import lorviDex.analyzer.RtaHandle;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public class SqModelV5 extends SqModel {

    public SqModelV5(Mixer ctx, String variant) {
        super(ctx, variant);
    }

    @Override
    public VersionLike[] getVersions() {
        return new VersionLike[]{
                Version.of(new int[]{1, 5, 0}),
                Version.of(new int[]{1, 5, 1}),
                Version.of(new int[]{1, 5, 2}),
                Version.of(new int[]{1, 5, 3}),
                Version.of(new int[]{1, 5, 4}),
                Version.of(new int[]{1, 5, 5}),
                Version.of(new int[]{1, 5, 6}),
                Version.of(new int[]{1, 5, 7}),
                Version.of(new int[]{1, 5, 8}),
                Version.of(new int[]{1, 5, 9}),
                Version.of(new int[]{1, 5, 10}),
                Version.of(new int[]{1, 5, 11}),
                Version.of(new int[]{1, 5, 12}),
                Version.of(new int[]{1, 5, 13}),
        };
    }

    @Override
    public final PaletteLoader createController(lorviDex.preamp.PreampDevice external) {
        // Declared final, so SqModelV6 keeps this loader.
        return new lorviDex.encoder.PaletteLoaderV5(external);
    }

    @Override
    public RtaHandle createRtaHandle(lorviDex.preamp.PreampDevice device) {
        // Not final: SqModelV6 replaces it with a handle built by PaflSourceController.
        return new lorviDex.pafl2.PaflController(device).build();
    }

    @Override
    public final InputView createTransport(lorviDex.tracks2.ChannelTrack c) {
        return new lorviDex.amp.ExtendedBandGroup(c);
    }

}
