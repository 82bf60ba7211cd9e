/*
 * Desktop SystemInfo that reports the located Java binary's absolute path, or "N/A" when none is
 * found, together with the os.name system property.
 */
package lorviDex.crash;

import lorviDex.log.SystemInfo;
import lorviDex.runtime.JavaLauncher;

import java.io.File;

import org.dranevik.mixingstation.gdx.desktop.DesktopListener;

public final class DesktopInfo extends SystemInfo {

    public DesktopInfo(DesktopListener platform) {
    	super(platform);
    }

    @Override
    public final String getJavaPath() {
        String javaPath = "N/A";
        File java = JavaLauncher.getJavaBinary();
        if (java != null) {
            javaPath = java.getAbsolutePath();
        }
        return javaPath;
    }

    @Override
    public final String getOsName() {
        return System.getProperty("os.name");
    }
}
