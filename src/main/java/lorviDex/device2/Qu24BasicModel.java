/*
 * Registers the Qu24 model as a Target2 that builds an ExtendedRoutingDevice console and lists one
 * version, 1.82, with settings left at their defaults.
 */
package lorviDex.device2;

/**
 * Qu24 target without the "v190Feat" flag.
 */
public final class Qu24BasicModel extends lorviDex.target.Target2 {
    public Qu24BasicModel(lorviDex.mixer8.Mixer mixer) { super(mixer); }

    @Override
    public String getModelName() { return "Qu24"; }

    @Override
    public lorviDex.mixer7.ConsoleBase<?> createConsole() {
        return new lorviDex.devices2.ExtendedRoutingDevice(this);
    }

    @Override
    public lorviDex.version.VersionLike[] getVersions() {
        return new lorviDex.version.VersionLike[] { lorviDex.version.Version.of(1, 82) };
    }
}
