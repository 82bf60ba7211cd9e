/*
 * A console target for one CQ model, named by the label it is given, which CqMixerLayout tests to
 * size its buses. It builds an EffectsModule around itself and reports version 1.1.
 */
package lorviDex.cq;

import lorviDex.console6.EffectsModule;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public class CqEffect extends Target2 {
    private final String label;

    public CqEffect(Mixer mixer, String label) {
        super(mixer);
        this.label = label;
    }

    @Override
    public final String getModelName() {
        return this.label;
    }

    @Override
    public final ConsoleBase<?> createConsole() {
        return new EffectsModule(this);
    }

    @Override
    public VersionLike[] getVersions() {
        return new VersionLike[]{Version.of(1, 1)};
    }
}
