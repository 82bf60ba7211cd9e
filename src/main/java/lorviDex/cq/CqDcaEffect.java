/*
 * A CQ target variant that sets dcaGrp to true in its own settings, which CqMixerLayout reads to
 * add four DCA buses, and reports version 1.2.
 */
package lorviDex.cq;

import lorviDex.mixer8.Mixer;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class CqDcaEffect extends CqEffect {
    public CqDcaEffect(Mixer mixer, String label) {
        super(mixer, label);
        super.settings.putBoolean("dcaGrp", true);
    }

    @Override
    public final VersionLike[] getVersions() {
        return new VersionLike[]{Version.of(1, 2)};
    }
}
