package lorviDex.flagged;

import lorviDex.choice.Choices;

/**
 * Value type that carries one on/off flag beside its scale, e.g. whether phantom power is on for
 * a head amp gain; the binding that mirrors the flag notifies the gain's listeners when it
 * changes, so the shown value can follow it.
 */
public abstract class FlaggedChoices extends Choices {
    /**
     * Starts off; setting it notifies no one, listeners hear only through the binding that mirrors
     * it.
     */
    private boolean flagged;

    protected FlaggedChoices(float step) {
        super(step);
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
}
