package lorviDex.presets2;

/**
 * Something whose data can be requested again.
 */
public interface Reloadable
{

    /**
     * Requests the data again.
     */
    void reload ();
}
