/*
 * Newer XR16 firmware target that keeps the model name XR16 from Xr16Mixer while swapping in a
 * SixteenChannelAltMixer console and the version list from 1.14 up. XAirDevice.getFirmwares builds
 * it as the second target for model 16, passing the flag taken from the version suffix.
 */
package lorviDex.xair;

import lorviDex.mixer8.Mixer;
import lorviDex.mixer18.SixteenChannelAltMixer;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class Xr16NewApMixer extends Xr16Mixer {
    public Xr16NewApMixer(Mixer mixer, boolean isNewAppSeries) {
        super(mixer);

        // Records in this target's settings whether the version string marked the newer app series.
        this.settings.putBoolean("newAp", isNewAppSeries);
    }

    @Override
    public final ConsoleBase<?> createConsole() {
        return new SixteenChannelAltMixer(this);
    }

    @Override
    public final VersionLike[] getVersions() {
        // Same eleven entries as the other new-app targets; 1.17.1 needs the int-array form
        // because it has three parts.
        return new VersionLike[]{
                Version.of(1, 14),
                Version.of(1, 15),
                Version.of(1, 16),
                Version.of(1, 17),
                Version.of(new int[]{1, 17, 1}),
                Version.of(1, 18),
                Version.of(1, 19),
                Version.of(1, 20),
                Version.of(1, 21),
                Version.of(1, 22),
                Version.of(1, 23),
        };
    }
}
