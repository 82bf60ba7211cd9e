/*
 * Settings for one gang: the channel ids to link, the ActionCatalog ids that scope the linking, an
 * enabled flag, a name and a link mode. All fields carry FieldOption except mode.
 */
package lorviDex.gangs;

import lorviDex.annotations.FieldOption;

import java.util.ArrayList;
import java.util.List;

public final class GangConfig {
    @FieldOption(description = "channelIds")
    public List<Integer> channelIds = new ArrayList<Integer>();
    @FieldOption(description = "scopeIds")
    public List<Integer> scopeIds = new ArrayList<Integer>();
    @FieldOption(description = "enabled")
    public boolean enabled;
    @FieldOption(description = "name")
    public String name = "";
    public int mode = 0;

    /**
     * Appends the default scope ids, so a second call adds duplicates.
     */
    public final void addDefaultChannels() {
        this.scopeIds.add(2);
        this.scopeIds.add(9);
        this.scopeIds.add(3);
        this.scopeIds.add(4);
        this.scopeIds.add(5);
        this.scopeIds.add(6);
        this.scopeIds.add(7);
        this.scopeIds.add(8);
        this.scopeIds.add(11);
    }
}
