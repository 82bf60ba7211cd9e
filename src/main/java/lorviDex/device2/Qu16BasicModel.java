/*
 * Registers the Qu16 model as a Target2 whose console is a RoutingDevice and whose only listed
 * version is 1.82, leaving settings at their defaults.
 */
package lorviDex.device2;

/**
 * Qu16 target without the "v190Feat" flag.
 */
public final class Qu16BasicModel extends lorviDex.target.Target2 {
    public Qu16BasicModel(lorviDex.mixer8.Mixer mixer) { super(mixer); }

    @Override
    public String getModelName() { return "Qu16"; }

    @Override
    public lorviDex.mixer7.ConsoleBase<?> createConsole() {
        return new lorviDex.devices2.RoutingDevice(this);
    }

    @Override
    public lorviDex.version.VersionLike[] getVersions() {
        return new lorviDex.version.VersionLike[] { lorviDex.version.Version.of(1, 82) };
    }
}
