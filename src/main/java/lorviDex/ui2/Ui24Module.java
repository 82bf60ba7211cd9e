/*
 * Describes the Ui24 model as a target whose console is a new BaseMixerEngine, the engine type
 * that EffectRack reads its FX return count from. It reports firmware versions 3.3, 3.4 and 3.5.
 */
package lorviDex.ui2;

import lorviDex.mixer8.Mixer;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.engine2.BaseMixerEngine;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

/**
 * Target for the Ui24 console.
 */
public final class Ui24Module extends Target2 {

    public Ui24Module(Mixer mixer) {
        super(mixer);
    }

    @Override
    public final String getModelName() {
        return "Ui24";
    }

    @Override
    public final ConsoleBase<?> createConsole() {
        return new BaseMixerEngine(this);
    }

    @Override
    public final VersionLike[] getVersions() {
        return new VersionLike[]{
                Version.of(3, 3),
                Version.of(3, 4),
                Version.of(3, 5),
        };
    }
}
