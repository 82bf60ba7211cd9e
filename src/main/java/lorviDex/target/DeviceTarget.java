package lorviDex.target;

import lorviDex.mixer8.Mixer;
import lorviDex.version.VersionLike;

/**
 * A firmware target whose subclasses give the model name as getName() and the versions as
 * getSupportedVersions(); both are the Target2 members under those names.
 */
public abstract class DeviceTarget extends Target2 {

    public DeviceTarget(Mixer mixer) {
        super(mixer);
    }

    public abstract String getName();

    public abstract VersionLike[] getSupportedVersions();

    @Override
    public final String getModelName() {
        return getName();
    }

    @Override
    public final VersionLike[] getVersions() {
        return getSupportedVersions();
    }
}
