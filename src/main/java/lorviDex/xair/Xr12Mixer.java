/*
 * Older XR12 firmware target that names model XR12, builds a TwelveChannelMixer console bound to
 * itself and claims versions 1.12 and 1.13, leaving later versions to Xr12NewApMixer.
 */
package lorviDex.xair;

import lorviDex.mixer8.Mixer;
import lorviDex.mixer18.TwelveChannelMixer;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class Xr12Mixer extends Target2 {

    public Xr12Mixer(Mixer mixer) {
        super(mixer);
    }

    @Override
    public final String getModelName() {
        return "XR12";
    }

    @Override
    public final ConsoleBase<?> createConsole() {
        return new TwelveChannelMixer(this);
    }

    @Override
    public final VersionLike[] getVersions() {
        return new VersionLike[]{Version.of(1, 12), Version.of(1, 13)};
    }
}
