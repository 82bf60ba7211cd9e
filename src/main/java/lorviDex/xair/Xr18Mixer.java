/*
 * Older XR18 firmware target and parent of Xr18NewApMixer: it marks its settings with chRet true,
 * names model XR18 in a final method the subclass shares, builds a BaseMixer console and claims
 * versions 1.12 and 1.13.
 */
package lorviDex.xair;

import lorviDex.mixer8.Mixer;
import lorviDex.mixer18.BaseMixer;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public class Xr18Mixer extends Target2 {

    public Xr18Mixer(Mixer mixer) {
        super(mixer);

        this.settings.putBoolean("chRet", true);
    }

    @Override
    public final String getModelName() {
        return "XR18";
    }

    @Override
    public ConsoleBase<?> createConsole() {
        return new BaseMixer(this);
    }

    @Override
    public VersionLike[] getVersions() {
        return new VersionLike[]{Version.of(1, 12), Version.of(1, 13)};
    }
}
