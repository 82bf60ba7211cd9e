package lorviDex.dlive;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.patch.ExtendedPatchEditor;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

/**
 * Target for the 2.x firmware line with the UFX feature and the extended patch editor.
 */
public final class DLiveUfxModule extends Target2 {

    public DLiveUfxModule(Mixer mixer) {
        super(mixer);
        // The flag is set in this target's settings at construction, so this target turns UFX
        // on for its consoles.
        this.settings.putBoolean("ufx", true);
    }

    @Override
    public String getModelName() {
        return "dLive";
    }

    @Override
    public ConsoleBase<?> createConsole() {
        return new ExtendedPatchEditor(this);
    }

    @Override
    public VersionLike[] getVersions() {
        return new VersionLike[]{
                Version.legacyOf(2, 0), Version.legacyOf(2, 1),
                Version.legacyOf(2, 2), Version.legacyOf(2, 3),
                Version.legacyOf(2, 4)
        };
    }
}
