package lorviDex.items;

/**
 * An entry of a list of stored items, such as the presets of a console: its number in the list,
 * a second number the list keeps for it, and the name it is shown and stored under.
 */
public class NamedItem {

    /** Number of the entry in its list. */
    public final int id;
    /** Second number kept for the entry, e.g. the slot or bank it comes from. */
    public final int value;
    /** Name shown for the entry. */
    public final String name;
    /** What the entry is stored under: its name, so a renamed entry is stored anew. */
    public final String key;

    public NamedItem(int id, int value, String name) {
        this.id = id;
        this.value = value;
        this.name = name;
        // The key is always the name, so two entries with the same name share a key.
        this.key = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
