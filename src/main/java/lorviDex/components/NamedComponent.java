package lorviDex.components;

import lorviDex.host.HostElement;
import lorviDex.host.ProcessorHost;

/**
 * A part of a console object (its offsets, settings or messages) that is named and addressed
 * through the object it belongs to. A part made without an object is registered under a name of
 * its own by the mixer (see {@link lorviDex.channels2.LocalizedStrings}), which gives it its id,
 * name and channel through {@link #initialize(int, String, int)}.
 */
public class NamedComponent extends HostElement {

    public NamedComponent() {
        // Made without a host; initialize later gives the part its id, name and channel.
        this(null);
    }

    public NamedComponent(ProcessorHost host) {
        bind(host);
    }

    /** Path prefix of the parameters of this part. */
    public String getPrefix() {
        return objectId();
    }

    /** Path of the parameter with the given id within this part: the prefix, a slash and the id. */
    public String paramKey(int id) {
        // A prefix "ch/01" and id 3 give "ch/01/3".
        return getPrefix() + "/" + id;
    }
}
