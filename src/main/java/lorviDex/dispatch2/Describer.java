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
}
