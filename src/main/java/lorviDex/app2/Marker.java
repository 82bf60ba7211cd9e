/*
 * An empty interface that declares no members.
 */
package lorviDex.app2;

public interface Marker {

}
