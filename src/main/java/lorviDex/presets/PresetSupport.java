package lorviDex.presets;

import lorviDex.clipboard.ClipboardTarget;
import lorviDex.devson.DevsonException;

import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * What a console offers for channel presets: moving channels, storing mixer presets, and the
 * channel clipboard (copy a channel's settings, then paste them to other channels). A console
 * without any of this has no PresetSupport at all.
 */
public interface PresetSupport {

    /** Whether a channel can be moved to another position on the console. */
    boolean supportsMove();

    /** Whether the console stores channel presets of its own (mixer presets). */
    boolean supportsMixerPresets();

    /** Copies the settings of the channel with the given index to the clipboard. */
    void copyToClipboard(int channelIndex);

    /** Whether a channel has been copied to the clipboard. */
    boolean hasContent();

    /** The index of the channel that was copied. */
    int getSourceIndex();

    /** The parts of a channel that can be pasted. */
    ClipboardTarget[] getTargets();

    /** Whether pasting can reach the mixer, so a paste also works while the engine is stopped. */
    boolean isConnected();

    /**
     * Pastes the copied channel to the channels with the given ids; the flags select the parts
     * that are pasted. Blocks until the mixer has taken the values.
     */
    void paste(List<Integer> targetIds, int flags) throws DevsonException, TimeoutException;
}
