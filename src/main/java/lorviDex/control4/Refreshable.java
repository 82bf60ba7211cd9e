package lorviDex.control4;

/**
 * Component that reports whether it is active and can flush pending output.
 */
public interface Refreshable
{
    /**
     * Refresh loops may use this to decide whether to call flush.
     */
    public boolean isActive();

    public default void flush()
    {
    }
}
