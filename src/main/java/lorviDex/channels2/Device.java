package lorviDex.channels2;

import lorviDex.components.NamedComponent;

/**
 * An object on the console whose parameters a table binds to: its parameters are addressed as its
 * path, a slash and the parameter's id ({@link #getPath()}).
 */
public class Device extends NamedComponent {

    public Device() {
        super();
    }

    /** The path of the object, the namespace of its parameters. */
    public final String getPath() {
        // The path is the component's object id; it is final, so every parameter address stays
        // under that id.
        return objectId();
    }
}
