/*
 * Newer XR12 firmware target, built second by XAirDevice.getFirmwares for model 12. It extends
 * Xr16Mixer but overrides all three of its members, so the model name, console and version list it
 * reports are its own. Xr16Mixer's constructor sets no flag of its own, so newAp is the single
 * flag written on the way.
 */
package lorviDex.xair;

import lorviDex.mixer8.Mixer;
import lorviDex.mixer18.TwelveChannelAltMixer;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class Xr12NewApMixer extends Xr16Mixer {
    public Xr12NewApMixer(Mixer mixer, boolean isNewAppSeries) {
        super(mixer);

        // The flag is set after the superclass constructor, so it is added to this target's settings once
        // the base setup is complete.
        this.settings.putBoolean("newAp", isNewAppSeries);
    }

    @Override
    public final String getModelName() {
        return "XR12";
    }

    @Override
    public final ConsoleBase<?> createConsole() {
        return new TwelveChannelAltMixer(this);
    }

    @Override
    public final VersionLike[] getVersions() {
        // Eleven versions from 1.14 to 1.23, including the three-part 1.17.1 built from an int
        // array; none overlap the 1.12 and 1.13 of Xr12Mixer.
        return new VersionLike[]{
                Version.of(1, 14),
                Version.of(1, 15),
                Version.of(1, 16),
                Version.of(1, 17),
                Version.of(new int[]{1, 17, 1}),
                Version.of(1, 18),
                Version.of(1, 19),
                Version.of(1, 20),
                Version.of(1, 21),
                Version.of(1, 22),
                Version.of(1, 23),
        };
    }
}
