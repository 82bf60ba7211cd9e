/*
 * Global application settings with annotated fields for the window state and close confirmation; a
 * new instance starts with a fresh WindowState and confirmation turned on.
 */
package lorviDex.settings;

import lorviDex.annotations.FieldOption;
import lorviDex.prefs.GlobalSettings;
import lorviDex.window.WindowState;

public final class AppSettings extends GlobalSettings {

    @FieldOption(description = "windowSettings")
    public WindowState windowSettings;
    @FieldOption(description = "closeConfirm")
    public boolean closeConfirm;

    public AppSettings() {
        this.windowSettings = new WindowState();
        this.closeConfirm = true;
        new WindowState.Bounds();
    }
}
