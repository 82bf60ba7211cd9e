package lorviDex.components;

import lorviDex.host.ProcessorHost;

/**
 * A part of a console object (its offsets, settings or messages) that is named and addressed
 * through the object it belongs to.
 */
public class NamedComponent implements ProcessorHost {
    /** The object this part belongs to; null for parts that stand on their own. */
    protected final ProcessorHost host;

    public NamedComponent() {
        this(null);
    }

    public NamedComponent(ProcessorHost host) {
        this.host = host;
    }

    @Override
    public int getId() {
        return host.getId();
    }

    @Override
    public int getChannelId() {
        return host.getChannelId();
    }

    @Override
    public String objectId() {
        return host.objectId();
    }

    @Override
    public String getName() {
        return host.getName();
    }

    /** Path prefix of the parameters of this part. */
    public String getPrefix() {
        return objectId();
    }

    /** Path of the parameter with the given id within this part: the prefix, a slash and the id. */
    public String paramKey(int id) {
        return getPrefix() + "/" + id;
    }
}
