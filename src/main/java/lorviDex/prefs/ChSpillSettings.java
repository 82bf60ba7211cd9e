/*
 * Holds the channel spill options; AppSettings migration step 4 sets enabled when old data had
 * popgroups true.
 */
package lorviDex.prefs;

import lorviDex.annotations.FieldOption;

public final class ChSpillSettings {
	@FieldOption(description = "enabled")
	public boolean enabled;
	@FieldOption(description = "placement")
	public int placement = 0;
	@FieldOption(description = "includeMain")
	public boolean includeMain;
}
