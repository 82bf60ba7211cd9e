/*
 * Holds a list of option groups, each a label over the names of the options it gathers.
 */
package lorviDex.mixer7;

import java.util.ArrayList;
import java.util.List;

public final class OptionGroups {

    public final List<OptionGroup> groups = new ArrayList<>();

    public static final class OptionGroup {

        public final List<String> names = new ArrayList<>();
        public String label;
    }
}
