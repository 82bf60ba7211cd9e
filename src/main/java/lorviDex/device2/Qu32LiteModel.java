/*
 * Registers a Qu32 model as a Target2 that builds a DefaultRoutingDevice console and lists one
 * version, 1.82. Unlike Qu32BasicModel, it does not use SimpleRoutingDevice.
 */
package lorviDex.device2;

/**
 * Qu32 target without the "v190Feat" flag.
 */
public final class Qu32LiteModel extends lorviDex.target.Target2 {
    public Qu32LiteModel(lorviDex.mixer8.Mixer mixer) { super(mixer); }

    @Override
    public String getModelName() { return "Qu32"; }

    @Override
    public lorviDex.mixer7.ConsoleBase<?> createConsole() {
        return new lorviDex.devices2.DefaultRoutingDevice(this);
    }

    @Override
    public lorviDex.version.VersionLike[] getVersions() {
        return new lorviDex.version.VersionLike[] { lorviDex.version.Version.of(1, 82) };
    }
}
