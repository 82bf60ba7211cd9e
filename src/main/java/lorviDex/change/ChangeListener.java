package lorviDex.change;

import lorviDex.choice.Choices;

/**
 * Supplies the choices (value range and text conversion) of a value, which can change as the
 * owner's mode changes; adapters built from it ask for the current choices each time.
 */
public interface ChangeListener {
    /**
     * May give a different Choices after a mode change, so don't keep the result.
     */
    Choices getConverter();
}
