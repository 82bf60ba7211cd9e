package lorviDex.layer;

/** APIs for listening to events. */
public interface Observable extends ValueControl {
    /**
     * Listener registration; also carries the value control API it extends.
     */
    void addListener(ParameterListener listener);

    void removeListener(ParameterListener listener);
}
