/*
 * Sets fresh app settings; build then runs the inherited default setup and hands settings, queue
 * and storage to a new main frame.
 */
package lorviDex.app3;

import lorviDex.mix2.MixDefaults;
import lorviDex.settings.AppSettings;

public final class DocumentHolder extends MixDefaults {

    public DocumentHolder() {
        globalSettings = new AppSettings();
    }

    public final MainFrame build()
    {
        initDefaults();
        return new MainFrame(globalSettings, queue, storage);
    }
}
