/*
 * Defines the Qu24 variant that builds an ExtendedRoutingDevice console and reports seven
 * versions: 1.90, 1.93 to 1.95 and 1.97 to 1.99.
 */
package lorviDex.device2;

/**
 * Qu24 target with the "v190Feat" flag set.
 */
public final class Qu24FeatureModel extends lorviDex.target.Target2 {
    public Qu24FeatureModel(lorviDex.mixer8.Mixer mixer) {
        super(mixer);
        // Set only after the Target2 constructor has finished, so code run during super(mixer)
        // does not see this class's value.
        settings.putBoolean("v190Feat", true);
    }

    @Override
    public String getModelName() { return "Qu24"; }

    @Override
    public lorviDex.mixer7.ConsoleBase<?> createConsole() {
        return new lorviDex.devices2.ExtendedRoutingDevice(this);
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
