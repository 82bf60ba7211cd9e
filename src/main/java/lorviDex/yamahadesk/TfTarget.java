package lorviDex.yamahadesk;

import lorviDex.engine.EngineTrack;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

/**
 * The target of a console of the TF family: its console is the TF engine track
 * ({@link EngineTrack}). The engine reads the console's input count and head amp count from the
 * target settings "inC" and "hac"; no table gives them per model, so the target sets
 * the counts of its Yamaha neighbour: 16 inputs (dmconsole.YamahaDmDevice) with a head amp each
 * (effect2.EffectPlugin's 16 analog head amps). No versions of the family are declared either, so
 * the target accepts the versions of that neighbour (dm3.Dm3Effect: 1.10 to 1.13 and 2.0).
 */
public final class TfTarget extends Target2 {

    private final String model;

    /** Input channels and head amps of the console (see the class comment). */
    private static final int INPUTS = 16;

    public TfTarget(Mixer mixer, String model) {
        super(mixer);
        this.model = model;
        settings.putInt("inC", INPUTS);
        settings.putInt("hac", INPUTS);
    }

    @Override
    public String getModelName() {
        return model;
    }

    @Override
    public ConsoleBase<?> createConsole() {
        return new EngineTrack(this);
    }

    @Override
    public VersionLike[] getVersions() {
        return new VersionLike[] {
                Version.of(1, 10),
                Version.of(1, 11),
                Version.of(1, 12),
                Version.of(1, 13),
                Version.of(2, 0)
        };
    }
}
