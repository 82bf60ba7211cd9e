/*
 * Plain mutable route record; channelIndices starts as {-1}, and bus and type start at 0.
 */
package lorviDex.settings;

public final class RouteSettings {

    public String name;
    public String label;
    public int[] channelIndices = {-1};
    public int bus = 0;
    public int type = 0;
    public ProfileInfo pan;

}
