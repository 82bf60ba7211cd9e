/*
 * Describes an Avantis firmware target that builds its console as an ExtendedChannelHost and
 * accepts the eight releases 1.20 through 1.27.
 */
package lorviDex.avantis;

import lorviDex.channel7.ExtendedChannelHost;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public class AvantisBase extends Target2 {
    public AvantisBase(Mixer host) {
        super(host);
    }

    @Override
    public final String getModelName() {
        return "Avantis";
    }

    /**
     * Left non-final so AvantisNeq can swap in another console type while inheriting the final
     * model name.
     */
    @Override
    public ConsoleBase<?> createConsole() {
        return new ExtendedChannelHost(this);
    }

    @Override
    public VersionLike[] getVersions() {
        return new VersionLike[]{Version.of(1, 20), Version.of(1, 21), Version.of(1, 22), Version.of(1, 23), Version.of(1, 24), Version.of(1, 25), Version.of(1, 26), Version.of(1, 27)};
    }
}
