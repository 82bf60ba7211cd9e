/*
 * Variant of AvantisBase for firmware 1.30 through 1.35 that builds a FinalChannelHost console and
 * sets a "neq" flag in its settings.
 */
package lorviDex.avantis;

import lorviDex.channel7.FinalChannelHost;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class AvantisNeq extends AvantisBase {
    public AvantisNeq(Mixer host) {
        super(host);
        // Written after super(host) returns, once the inherited settings field exists.
        settings.putBoolean("neq", true);
    }

    @Override
    public final ConsoleBase<?> createConsole() {
        return new FinalChannelHost(this);
    }

    @Override
    public final VersionLike[] getVersions() {
        return new VersionLike[]{Version.of(1, 30), Version.of(1, 31), Version.of(1, 32), Version.of(1, 33), Version.of(1, 34), Version.of(1, 35)};
    }
}
