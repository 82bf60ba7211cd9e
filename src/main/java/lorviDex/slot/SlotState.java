package lorviDex.slot;

import lorviDex.choice.Choices;

/**
 * What a strip slot shows besides its channel: the value range its fader covers, which for a
 * send channel is the range segment of the send.
 */
public final class SlotState {

    /**
     * Public and not final; holders may swap the range in place.
     */
    public Choices value;

    public SlotState(Choices value) {
        this.value = value;
    }

}
