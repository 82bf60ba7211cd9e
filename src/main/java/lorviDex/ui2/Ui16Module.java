/*
 * Describes the Ui16 model as a target that reports only firmware version 1.0 and builds a new
 * ExtendedMixerEngine as its console on each createConsole call.
 */
package lorviDex.ui2;

import lorviDex.mixer8.Mixer;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.engine2.ExtendedMixerEngine;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

/**
 * Target for the Ui16 console.
 */
public final class Ui16Module extends Target2 {
    public Ui16Module(Mixer mixer) {
        super(mixer);
    }

    @Override
    public final String getModelName() {
        return "Ui16";
    }

    @Override
    public final ConsoleBase<?> createConsole() {
        return new ExtendedMixerEngine(this);
    }

    @Override
    public final VersionLike[] getVersions() {
        return new VersionLike[]{Version.of(1, 0)};
    }
}
