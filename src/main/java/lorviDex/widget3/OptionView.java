package lorviDex.widget3;

import lorviDex.mixer7.ChannelOption;

/**
 * Shows the channel option an index selects, e.g. a label styled after it.
 */
public interface OptionView {
    /**
     * Receives the option the index selects; each implementation decides what showing it means.
     */
    void showOption(ChannelOption option);
}
