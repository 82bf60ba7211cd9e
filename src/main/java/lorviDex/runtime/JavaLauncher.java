package lorviDex.runtime;

import java.io.File;
import java.nio.file.Paths;

public final class JavaLauncher {

    /**
     * Gets the Java executable of the running Java home
     *
     * @return Java executable, or null without Java home
     */
    public static File getJavaBinary() {

        // Access to Java folder
        String javaDir = System.getProperty("java.home");

        // Without java.home no path can be built, so callers must handle null.
        if (javaDir == null) {
            // No Java home known
            return null;
        }

        // Java binary to use
        String javaBinary = "java";

        // Windows?
        if (System.getProperty("os.name").startsWith("Win")) {
            // Only the executable name differs on Windows; the bin folder layout is the same.
            javaBinary = "java.exe";
        }

        // Probe Java executable
        return Paths.get(javaDir, "bin", javaBinary).toFile();
    }
}
