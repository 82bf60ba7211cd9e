package lorviDex.providers;

import lorviDex.components.NamedComponent;
import lorviDex.host.ProcessorHost;

/**
 * A part of a console object that is known by a type id of its own; subclasses give the id.
 */
public abstract class TypeIdProvider extends NamedComponent {
    public TypeIdProvider(ProcessorHost context) {
        // The context goes to NamedComponent; this class keeps no state of its own.
        super(context);
    }

    /** The type id of this part. */
    public abstract int getTypeId();
}
