/*
 * Newer XR18 firmware target. Its constructor runs Xr18Mixer's first, so the settings hold chRet
 * true as well as newAp from the version suffix; the model name stays XR18 from the parent, the
 * console becomes a BaseAltMixer and the versions run from 1.14 to 1.23, including 1.17.1.
 */
package lorviDex.xair;

import lorviDex.mixer8.Mixer;
import lorviDex.mixer18.BaseAltMixer;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class Xr18NewApMixer extends Xr18Mixer {

    public Xr18NewApMixer(Mixer mixer, boolean isNewAppSeries) {
        super(mixer);

        this.settings.putBoolean("newAp", isNewAppSeries);
    }

    @Override
    public final ConsoleBase<?> createConsole() {
        return new BaseAltMixer(this);
    }

    @Override
    public final VersionLike[] getVersions() {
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
