/*
 * Defines the Qu16 variant that reports seven versions from 1.90 to 1.99 and creates a
 * RoutingDevice console, the same console type as the basic Qu16 model.
 */
package lorviDex.device2;

/**
 * Qu16 target with the "v190Feat" flag set.
 */
public final class Qu16FeatureModel extends lorviDex.target.Target2 {
    public Qu16FeatureModel(lorviDex.mixer8.Mixer mixer) {
        super(mixer);
        // Written after super(mixer) returns, so the Target2 constructor runs before this class
        // sets the flag.
        settings.putBoolean("v190Feat", true);
    }

    @Override
    public String getModelName() { return "Qu16"; }

    @Override
    public lorviDex.mixer7.ConsoleBase<?> createConsole() {
        return new lorviDex.devices2.RoutingDevice(this);
    }

    @Override
    public lorviDex.version.VersionLike[] getVersions() {
        return new lorviDex.version.VersionLike[] {
            lorviDex.version.Version.of(1, 90),
            lorviDex.version.Version.of(1, 93),
            lorviDex.version.Version.of(1, 94),
            lorviDex.version.Version.of(1, 95),
            lorviDex.version.Version.of(1, 97),
            lorviDex.version.Version.of(1, 98),
            lorviDex.version.Version.of(1, 99)
        };
    }
}
