/*
 * An empty interface with no members; Gdx.features holds one.
 */
package lorviDex.app2;

public interface Feature {

}
