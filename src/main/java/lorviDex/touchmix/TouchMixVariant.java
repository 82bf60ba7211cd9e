/*
 * Firmware target for one model label: it reports that label, creates a MixerDevice console for it
 * and chooses its supported version by label.
 */
package lorviDex.touchmix;

import lorviDex.mixer22.MixerDevice;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public final class TouchMixVariant extends Target2 {
    private final String modelName;

    public TouchMixVariant(@NotNull final Mixer targetType, @NotNull final String modelName) {
        super(targetType);
        this.modelName = modelName;
    }

    @NotNull
    @Contract(pure = true)
    @Override
    public final String getModelName() {
        return modelName;
    }

    @Override
    public final ConsoleBase<?> createConsole() {
        return new MixerDevice(this);
    }

    @Override
    public final VersionLike[] getVersions() {
        // Exact, case-sensitive match on the third label from the model's getSections. Every other
        // label, including the first two, gets the other version.
        if (this.modelName.equals("TouchMix 30")) {
            return new VersionLike[] { Version.of(new int[] { 3, 0, 12462 }) };
        } else {
            return new VersionLike[] { Version.of(new int[] { 3, 0, 9551 }) };
        }
    }
}
