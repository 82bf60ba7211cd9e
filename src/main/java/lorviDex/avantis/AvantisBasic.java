/*
 * Firmware target for the same Avantis model that builds a plain ChannelHost console and lists
 * only versions 1.11 and 1.13; AvantisDescriptor offers it first among its firmware choices.
 */
package lorviDex.avantis;

import lorviDex.channel7.ChannelHost;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class AvantisBasic extends Target2 {
    public AvantisBasic(Mixer host) {
        super(host);
    }

    @Override
    public final String getModelName() {
        return "Avantis";
    }

    @Override
    public final ConsoleBase<?> createConsole() {
        return new ChannelHost(this);
    }

    @Override
    public final VersionLike[] getVersions() {
        return new VersionLike[]{Version.of(1, 11), Version.of(1, 13)};
    }
}
