/*
 * Sync settings, each field described for FieldOption; by default sync is off, name is "unnamed",
 * group is "default" and both send flags are off.
 */
package lorviDex.sync2;

import lorviDex.annotations.FieldOption;

public final class SyncConfig {
    @FieldOption(description = "enable")
    public boolean enable;
    @FieldOption(description = "name")
    public String name = "unnamed";
    @FieldOption(description = "group")
    public String group = "default";
    @FieldOption(description = "sendChSelect")
    public boolean sendChSelect;
    @FieldOption(description = "sendSof")
    public boolean sendSof;
}
