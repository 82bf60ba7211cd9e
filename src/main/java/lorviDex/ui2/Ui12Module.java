/*
 * Describes the Ui12 model as a target that reports only firmware version 1.0 and builds a new
 * MixerEngine as its console on each createConsole call.
 */
package lorviDex.ui2;

import lorviDex.mixer8.Mixer;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.engine2.MixerEngine;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

/**
 * Target for the Ui12 console.
 */
public final class Ui12Module extends Target2 {
    public Ui12Module(Mixer mixer) {
        super(mixer);
    }

    @Override
    public final String getModelName() {
        return "Ui12";
    }

    @Override
    public final ConsoleBase<?> createConsole() {
        return new MixerEngine(this);
    }

    @Override
    public final VersionLike[] getVersions() {
        return new VersionLike[]{Version.of(1, 0)};
    }
}
