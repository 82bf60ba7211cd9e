/*
 * Adds nothing to NamedComponent and only passes the host context to it.
 */
package lorviDex.layouts2;

public final class ProfileHolder extends lorviDex.components.NamedComponent {
    public ProfileHolder(lorviDex.host.ProcessorHost context) {
        super(context);
    }
}
