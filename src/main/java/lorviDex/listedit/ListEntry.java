package lorviDex.listedit;

/**
 * An entry of a list that the user edits through a {@link ListEditor}, e.g. a file of a player.
 */
public interface ListEntry {
}
