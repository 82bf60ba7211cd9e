package lorviDex.log;

/**
 * Describes the machine the app runs on, for error reports.
 */
public abstract class SystemInfo {

    /** The host program that describes itself through this object. */
    protected final Object platform;

    protected SystemInfo(Object platform) {
        this.platform = platform;
    }

    public abstract String getJavaPath();

    public abstract String getOsName();

    /** The report lines: operating system, Java version and Java binary. */
    public String describe() {
        // Version, architecture and the Java details come from JVM system properties; only the OS
        // name and Java path are left to the subclass.
        return "OS: " + getOsName() + " " + System.getProperty("os.version") + " (" + System.getProperty("os.arch") + ")\n"
                + "Java: " + System.getProperty("java.version") + " " + System.getProperty("java.vendor") + "\n"
                + "Java path: " + getJavaPath() + "\n";
    }
}
