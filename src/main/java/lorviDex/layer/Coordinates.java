/*
 * Holds a group/name/version triple, parsed from a slash-separated line or built directly, and
 * joins it back with toPath.
 */
package lorviDex.layer;

import lorviDex.devson.DevsonException;

public final class Coordinates {
    public final String group;
    public final String name;
    public String version;

    public Coordinates(String group, String name, String version) {
        this.group = group;
        this.name = name;
        this.version = version;
    }

    public Coordinates(String line) throws DevsonException {
        if (line == null) throw new DevsonException();
        final String[] pieces = line.split("/");
        // Two segments give an empty version; String.split drops trailing empties, so "a/b/" also
        // lands here, and toPath then returns "a/b/".
        if (pieces.length == 2) {
            group = pieces[0];
            name = pieces[1];
            version = "";
        } else if (pieces.length == 3) {
            group = pieces[0];
            name = pieces[1];
            version = pieces[2];
        } else {
            throw new DevsonException("Must be 3 segments");
        }
    }

    public final String toPath() {
        return group + '/' + name + '/' + version;
    }
}
