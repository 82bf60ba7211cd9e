package lorviDex.dispatch2;

/**
 * Names, labels and a description for a request and its indexed entries.
 */
public interface Describer {

    String getName();

    String getLabel();

    String getEntryName(int index);

    String getEntryLabel(int i);

    String getDescription();

    /** The delay time path, as {@link #getName()}; the name the channel-name describers use. */
    default String delayTimeName() {
        return getName();
    }

    /** The delay on/off path, as {@link #getLabel()}; the name the channel-name describers use. */
    default String delayEnableName() {
        return getLabel();
    }

    /** The DCA assign path of the entry, as {@link #getEntryName(int)}. */
    default String dcaAssignName(int index) {
        return getEntryName(index);
    }

    /** The mute-group assign path of the entry, as {@link #getEntryLabel(int)}. */
    default String muteAssignName(int index) {
        return getEntryLabel(index);
    }

    /** The description, as {@link #getDescription()}. */
    default String extraName() {
        return getDescription();
    }
}
