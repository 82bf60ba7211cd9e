/*
 * Describes one firmware family for a given model variant. It chooses the console class from the
 * variant name, lists the firmware versions the family covers, and creates the palette loader, RTA
 * handle and input view that go with it. SqModelV5 and SqModelV6 extend this class for later
 * families.
 */
package lorviDex.sq2;

import lorviDex.band.InputView;
import lorviDex.mixer8.Mixer;
import lorviDex.encoder.PaletteLoader;
import lorviDex.analyzer.RtaHandle;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public class SqModel extends lorviDex.target.Target2 {

    private final String variant;

    public SqModel(Mixer ctx, String variant) {
        super(ctx);
        this.variant = variant;
    }

    @Override
    public final String getModelName() {
        return variant;
    }

    @Override
    public final lorviDex.mixer7.ConsoleBase<?> createConsole() {
        // SQ-5 and SQ-Rack get PreampDevice, and SQ-6 gets PreampTriodeDevice. Any other name,
        // including SQ-7 or a null variant, gets PreampWarmDevice.
        if ("SQ-5".equals(variant) || "SQ-Rack".equals(variant)) {
            return new lorviDex.preamp.PreampDevice(this);
        } else if ("SQ-6".equals(variant)) {
            return new lorviDex.preamp.PreampTriodeDevice(this);
        }
        return new lorviDex.preamp.PreampWarmDevice(this);
    }

    @Override
    public VersionLike[] getVersions() {
        // Covers 1.4.0 to 1.4.4, returning a new array on each call.
        return new VersionLike[]{
                Version.of(new int[]{1, 4, 0}),
                Version.of(new int[]{1, 4, 1}),
                Version.of(new int[]{1, 4, 2}),
                Version.of(new int[]{1, 4, 3}),
                Version.of(new int[]{1, 4, 4}),
        };
    }

    public lorviDex.encoder.PaletteLoader createController(lorviDex.preamp.PreampDevice external) {
        return new PaletteLoader(external);
    }

    public RtaHandle createRtaHandle(lorviDex.preamp.PreampDevice device) {
        return new lorviDex.pafl2.PaflDefaults();
    }

    public InputView createTransport(lorviDex.tracks2.ChannelTrack c) {
        return new lorviDex.amp.BandGroup(c);
    }

}
