/*
 * Plain mutable holder for a name, id, path and scale.
 */
package lorviDex.settings;

public final class ProfileInfo {

    public String name;
    public String id;
    public String path;
    public float scale;

}
