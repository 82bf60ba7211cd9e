/*
 * A device target that keeps the model name it was given, reports Version.of(1, 70) and
 * Version.of(1, 71), and creates a MixerDevice console bound to itself.
 */
package lorviDex.dm7;

import lorviDex.mixer24.MixerDevice;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class Dm7Device extends Target2 {

    private final String name;

    public Dm7Device(Mixer p, String s) {
        super(p);
        this.name = s;
    }

    @Override
    public final ConsoleBase<?> createConsole() {
        return new MixerDevice(this);
    }

    @Override
    public final VersionLike[] getVersions() {
        return new VersionLike[] {Version.of(1, 70), Version.of(1, 71)};
    }

    @Override
    public final String getModelName() {
        return this.name;
    }
}
