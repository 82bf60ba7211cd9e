/*
 * MetaWriter that stamps metadata with the host page's scaling, screen density, screen size,
 * platform name, and version name and timestamp. The screen size comes from the app context when
 * one exists, with the axes swapped when the screen state reports rotation 2.
 */
package lorviDex.settings;

import lorviDex.app.Context;
import lorviDex.ctx.ScreenSize;
import lorviDex.devson.DevsonObject;
import lorviDex.app3.MainFrame;
import lorviDex.page.PageContext;
import lorviDex.platform.PlatformInfo;
import lorviDex.profile.MetaWriter;
import lorviDex.service.NamedTimestamp;
import lorviDex.ui3.Metrics;
import lorviDex.window.ScreenState;

public final class SystemInfoWriter implements MetaWriter {

    private final MainFrame host;

    public SystemInfoWriter(MainFrame host) {
        this.host = host;
    }

    @Override
    public final void writeMeta(DevsonObject meta) {
        PageContext source = host.projectSource;

        NamedTimestamp version = source.getAppInfo().getVersionInfo();
        String platform = PlatformInfo.current();

        Context ctx = source.screenState.getContext();

        // Fallback size written when the screen state has no context.
        int deviceWidth = 1920;
        int deviceHeight = 1080;

        if (ctx != null) {
            ScreenSize screenSize = ctx.app.getSize();
            ScreenState screenState = source.screenState;
            if (screenState == null) return;
            int rotation = screenState.rotation();
            deviceWidth = screenSize.width;
            deviceHeight = screenSize.height;
            // Rotation 2 swaps the axes: a 1080x1920 screen is written as width 1920, height 1080.
            if (rotation == 2) {
                deviceWidth = screenSize.height;
                deviceHeight = screenSize.width;
            }
        }

        meta.putFloat("rawScaling", Metrics.e);
        meta.putFloat("screenDensity", Metrics.f);
        meta.putInt("screenWidth", deviceWidth);
        meta.putInt("screenHeight", deviceHeight);
        meta.putString("platform", platform);
        meta.putString("version", version.name);
        // versionCode is the version's timestamp field.
        meta.putLong("versionCode", version.timestamp);
    }
}
