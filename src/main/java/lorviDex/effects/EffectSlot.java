package lorviDex.effects;

import lorviDex.observe.Property;

/**
 * An effect slot of a channel as the strip's indicators show it: its label and its on switch.
 */
public interface EffectSlot {

    /** The label shown on the slot's indicator. */
    String getLabel();

    /** The slot's on switch; null when the slot has none. */
    Property<Boolean> getValue();
}
