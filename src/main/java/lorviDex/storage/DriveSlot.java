package lorviDex.storage;

/**
 * A storage drive of the console (e.g. a USB stick), shown by its name.
 */
public class DriveSlot {
    private final String name;

    public DriveSlot(String name) {
        // The name is kept as given and only read back.
        this.name = name;
    }

    /** The name the drive is shown under. */
    public final String name() {
        return name;
    }
}
