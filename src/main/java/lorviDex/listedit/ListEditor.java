package lorviDex.listedit;

import java.util.List;
import java.util.Objects;

/**
 * Makes new entries for a list and merges edited copies back into it. The edit dialog asks for a
 * blank entry to fill in, or hands back a changed copy of an existing one.
 */
public interface ListEditor {

    /** A blank entry to be filled in and added. */
    ListEntry createEntry();

    /** Merges the edited copy into the list; returns the entry now shown. */
    ListEntry updateEntry(ListEntry entry);

    /**
     * Checks an edit before the editor merges it into its list: the entry, the editor and the
     * list must all be there.
     *
     * @throws NullPointerException naming what is missing
     */
    static <T extends ListEntry> void register(T entry, ListEditor editor, List<T> list) {
        // The checks run in this order, so the message names the first thing missing. Nothing else
        // about the entry is checked.
        Objects.requireNonNull(entry, "edited entry");
        Objects.requireNonNull(editor, "list editor");
        Objects.requireNonNull(list, "edited list");
    }
}
