/*
 * Defines a Qu32 variant with the v190Feat setting that builds a DefaultRoutingDevice console. It
 * reports nine versions from 1.90 to 1.99, including 1.92 and 1.96, which is the longest list of
 * the models here.
 */
package lorviDex.device2;

/**
 * Qu32 target with the "v190Feat" flag set.
 */
public final class Qu32ExtendedModel extends lorviDex.target.Target2 {
    public Qu32ExtendedModel(lorviDex.mixer8.Mixer mixer) {
        super(mixer);
        // Set only after the Target2 constructor has finished, so code run during super(mixer)
        // does not see this class's value.
        settings.putBoolean("v190Feat", true);
    }

    @Override
    public String getModelName() { return "Qu32"; }

    @Override
    public lorviDex.mixer7.ConsoleBase<?> createConsole() {
        return new lorviDex.devices2.DefaultRoutingDevice(this);
    }

    @Override
    public lorviDex.version.VersionLike[] getVersions() {
        return new lorviDex.version.VersionLike[] {
            lorviDex.version.Version.of(1, 90),
            lorviDex.version.Version.of(1, 92),
            lorviDex.version.Version.of(1, 93),
            lorviDex.version.Version.of(1, 94),
            lorviDex.version.Version.of(1, 95),
            lorviDex.version.Version.of(1, 96),
            lorviDex.version.Version.of(1, 97),
            lorviDex.version.Version.of(1, 98),
            lorviDex.version.Version.of(1, 99)
        };
    }
}
