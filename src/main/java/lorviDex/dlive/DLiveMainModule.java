/*
 * Firmware target for the main dLive module: it reports the model name dLive, opens each console
 * as a PatchEditor over itself, and accepts eight legacy versions whose first part is 1 and whose
 * second part runs from 147 to 154.
 */
package lorviDex.dlive;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.patch.PatchEditor;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class DLiveMainModule extends Target2 {

    public DLiveMainModule(Mixer mixer) {
        super(mixer);
    }

    @Override
    public String getModelName() {
        return "dLive";
    }

    @Override
    public ConsoleBase<?> createConsole() {
        return new PatchEditor(this);
    }

    @Override
    public VersionLike[] getVersions() {
        return new VersionLike[]{
                Version.legacyOf(1, 147), Version.legacyOf(1, 148),
                Version.legacyOf(1, 149), Version.legacyOf(1, 150),
                Version.legacyOf(1, 151), Version.legacyOf(1, 152),
                Version.legacyOf(1, 153), Version.legacyOf(1, 154)
        };
    }
}
