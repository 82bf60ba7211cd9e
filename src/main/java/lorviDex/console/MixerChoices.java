package lorviDex.console;

import lorviDex.choice.Choice;

/**
 * Choices of the layout settings of mixer elements.
 */
public final class MixerChoices {

    /** Number of visible-channel choices; the elements' settings add one "Default" entry to them. */
    public static final int VISIBLE_CHANNEL_COUNT = 38;

    private MixerChoices() {
    }

    /**
     * The numbers of channels a mixer element can show: 1 to 38, each its own value. Nothing gives
     * another list, so it is the plainest one the settings' array size (38 plus "Default") fits.
     */
    public static Choice[] visibleChannelChoices() {
        // The length must stay VISIBLE_CHANNEL_COUNT, since the settings add "Default" after these
        // entries.
        Choice[] choices = new Choice[VISIBLE_CHANNEL_COUNT];
        for (int i = 0; i < choices.length; i++) {
            // Label and value agree and start at 1: index 0 is "1" with value 1, index 37 is "38"
            // with value 38.
            choices[i] = Choice.of(String.valueOf(i + 1), i + 1);
        }
        return choices;
    }
}
