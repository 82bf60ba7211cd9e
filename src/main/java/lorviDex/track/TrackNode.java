package lorviDex.track;

import lorviDex.observe.Property;

/**
 * A value kept for a track host: the node is made for one host and offers its value through
 * {@link #getValueHolder()}.
 */
public abstract class TrackNode {
    /** The host the node was made for. */
    protected final TrackHost host;

    protected TrackNode(TrackHost host) {
        // The host is fixed when the node is made; a node never moves to another host.
        this.host = host;
    }

    /** The property holding the node's value. */
    public abstract Property<Integer> getValueHolder();
}
