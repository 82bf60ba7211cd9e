/*
 * Firmware family for versions 1.6.0 to 1.6.13. Building on SqModelV5, it uses its own RTA
 * controller and turns on four boolean settings in its constructor. One of them, mtxM, is the key
 * SqConfig reads to choose six matrix buses instead of three.
 */
package lorviDex.sq2;

import lorviDex.mixer8.Mixer;
import lorviDex.analyzer.RtaHandle;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class SqModelV6 extends SqModelV5 {
    public SqModelV6(Mixer ctx, String name) {
        super(ctx, name);
        // These are written after the superclass constructors return, so the settings hold them
        // only once this constructor has finished.
        settings.putBoolean("objv160", true);
        settings.putBoolean("mtxM", true);
        settings.putBoolean("sqd", true);
        settings.putBoolean("amm", true);
    }

    @Override
    public final RtaHandle createRtaHandle(lorviDex.preamp.PreampDevice device) {
        return new lorviDex.pafl2.PaflSourceController(device).build();
    }

    @Override
    public final VersionLike[] getVersions() {
        return new VersionLike[]{
                Version.of(new int[]{1, 6, 0}),
                Version.of(new int[]{1, 6, 1}),
                Version.of(new int[]{1, 6, 2}),
                Version.of(new int[]{1, 6, 3}),
                Version.of(new int[]{1, 6, 4}),
                Version.of(new int[]{1, 6, 5}),
                Version.of(new int[]{1, 6, 6}),
                Version.of(new int[]{1, 6, 7}),
                Version.of(new int[]{1, 6, 8}),
                Version.of(new int[]{1, 6, 9}),
                Version.of(new int[]{1, 6, 10}),
                Version.of(new int[]{1, 6, 11}),
                Version.of(new int[]{1, 6, 12}),
                Version.of(new int[]{1, 6, 13}),
        };
    }

}
