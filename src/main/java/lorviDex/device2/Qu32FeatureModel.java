/*
 * Defines a Qu32 variant with the v190Feat setting that builds a SimpleRoutingDevice console. Its
 * eight versions match Qu32ExtendedModel's list except that 1.96 is left out.
 */
package lorviDex.device2;

/**
 * Qu32 target with the "v190Feat" flag set.
 */
public final class Qu32FeatureModel extends lorviDex.target.Target2 {
    public Qu32FeatureModel(lorviDex.mixer8.Mixer mixer) {
        super(mixer);
        // Written after super(mixer) returns, so the Target2 constructor runs before this class
        // sets the flag.
        settings.putBoolean("v190Feat", true);
    }

    @Override
    public String getModelName() { return "Qu32"; }

    @Override
    public lorviDex.mixer7.ConsoleBase<?> createConsole() {
        return new lorviDex.devices2.SimpleRoutingDevice(this);
    }

    @Override
    public lorviDex.version.VersionLike[] getVersions() {
        return new lorviDex.version.VersionLike[] {
            lorviDex.version.Version.of(1, 90),
            lorviDex.version.Version.of(1, 92),
            lorviDex.version.Version.of(1, 93),
            lorviDex.version.Version.of(1, 94),
            lorviDex.version.Version.of(1, 95),
            lorviDex.version.Version.of(1, 97),
            lorviDex.version.Version.of(1, 98),
            lorviDex.version.Version.of(1, 99)
        };
    }
}
