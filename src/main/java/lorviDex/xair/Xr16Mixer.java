/*
 * Older XR16 firmware target and parent of Xr16NewApMixer and Xr12NewApMixer: it names model XR16,
 * builds a SixteenChannelMixer console and claims versions 1.12 and 1.13, with non-final members
 * so those subclasses can override them.
 */
package lorviDex.xair;

import lorviDex.mixer8.Mixer;
import lorviDex.mixer18.SixteenChannelMixer;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public class Xr16Mixer extends Target2 {

    public Xr16Mixer(Mixer mixer) {
        super(mixer);
    }

    @Override
    public String getModelName() {
        return "XR16";
    }

    @Override
    public ConsoleBase<?> createConsole() {
        return new SixteenChannelMixer(this);
    }

    @Override
    public VersionLike[] getVersions() {
        return new VersionLike[]{Version.of(1, 12), Version.of(1, 13)};
    }
}
