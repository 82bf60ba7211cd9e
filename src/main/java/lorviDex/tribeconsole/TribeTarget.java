package lorviDex.tribeconsole;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.target.Target2;
import lorviDex.version.VersionLike;

/**
 * The target of a console of the family ({@link TribeConsole}): its console is a
 * {@link TribeMixerApp}. No firmware versions of the family are declared, so the target lists
 * none and takes every version (AbstractMixer.selectFirmware accepts a target without versions);
 * its feature switches stay at their defaults.
 */
public final class TribeTarget extends Target2 {

    private final String model;

    public TribeTarget(Mixer mixer, String model) {
        super(mixer);
        this.model = model;
    }

    @Override
    public String getModelName() {
        return model;
    }

    @Override
    public ConsoleBase<?> createConsole() {
        return new TribeMixerApp(this);
    }

    @Override
    public VersionLike[] getVersions() {
        return new VersionLike[0];
    }
}
