/*
 * A Dm3Effect that also sets the amm flag and offers only version 3.0.
 */
package lorviDex.dm3;

import lorviDex.mixer8.Mixer;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class Dm3VariantEffect extends Dm3Effect {

    public Dm3VariantEffect(Mixer mixer, String variant) {
        super(mixer, variant);
        // This runs after super, so the settings already hold any Dante flag set for DM3.
        this.settings.putBoolean("amm", true);
    }

    @Override
    public final VersionLike[] getVersions() {
        return new VersionLike[]{Version.of(3, 0)};
    }
}
