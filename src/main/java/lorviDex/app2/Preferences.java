/*
 * Exposes one query: whether an entry with the given name exists.
 */
package lorviDex.app2;

public interface Preferences {

	boolean contains( String name );

}
