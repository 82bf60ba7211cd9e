package lorviDex.dm3;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.effect2.EffectPlugin;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public class Dm3Effect extends Target2 {

    private final String variant;

    /**
     * The Dante flag is set in this target's settings at construction, so building this
     * target for a DM3 name turns the Dante option on for its consoles.
     */
    public Dm3Effect(Mixer mixer, String variant) {
        super(mixer);
        this.variant = variant;
        // Only the plain DM3 variant turns on the Dante option
        if (variant.equals("DM3")) {
            this.settings.putBoolean("dante", true);
        }
    }

    @Override
    public final String getModelName() {
        return variant;
    }

    @Override
    public final ConsoleBase<?> createConsole() {
        return new EffectPlugin(this);
    }

    /**
     * Lists the parameter-map versions this target accepts, oldest first.
     */
    @Override
    public VersionLike[] getVersions() {
        return new VersionLike[]{
                Version.of(1, 10),
                Version.of(1, 11),
                Version.of(1, 12),
                Version.of(1, 13),
                Version.of(2, 0)
        };
    }
}
