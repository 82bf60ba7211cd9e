package lorviDex.widget3;

import lorviDex.mixer7.ChannelOption;

/**
 * An option view that shows an option by taking on its style.
 */
public interface OptionStyleListener extends OptionView {

    /** Takes on the style of the option. */
    void applyStyle(ChannelOption option);

    @Override
    default void showOption(ChannelOption option) {
        // Implementers only provide applyStyle; showing an option means styling after it.
        applyStyle(option);
    }
}
