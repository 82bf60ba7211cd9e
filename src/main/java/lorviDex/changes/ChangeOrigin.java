package lorviDex.changes;

/**
 * Marks an object that starts a change of a value. It is handed on as the origin of the change, so
 * listeners can tell which part of the program set the value and skip changes they made
 * themselves.
 */
public interface ChangeOrigin {
}
