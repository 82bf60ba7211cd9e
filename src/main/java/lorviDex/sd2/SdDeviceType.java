/*
 * Single firmware target for the "SD" model: it reports version 1.0 and builds a MixerDevice
 * console bound to itself.
 */
package lorviDex.sd2;

import lorviDex.mixer17.MixerDevice;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class SdDeviceType extends Target2 {
    public SdDeviceType(Mixer mixerName) {
        super(mixerName);
    }

    @Override
    public final String getModelName() {
        return "SD";
    }

    @Override
    public final ConsoleBase<?> createConsole() {
        return new MixerDevice(this);
    }

    @Override
    public final VersionLike[] getVersions() {
        return new VersionLike[]{Version.of(
                1,
                0
        )};
    }
}
