package lorviDex.widget3;

import lorviDex.mixer7.ChannelOption;

/**
 * An option view that takes the option an index selects as its current option, e.g. a binder
 * that styles its knob after it. A null option clears it.
 */
public interface OptionTarget extends OptionView {

    /** Takes the option as the current one; null clears it. */
    void setOption(ChannelOption option);

    @Override
    default void showOption(ChannelOption option) {
        // Showing an option only makes it current; a null option is passed on and clears it.
        setOption(option);
    }
}
