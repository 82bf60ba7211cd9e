/*
 * Builds a RoutedModule for a single key. The key's integer parameter, default 0, becomes the
 * module's selector, and a boolean view of the selector drives its bypass.
 */
package lorviDex.dynamics9;

import lorviDex.bindings.DataFactory;
import lorviDex.bindings.NullGuardBinding;
import lorviDex.builder.NodeBuilder;
import lorviDex.channel6.TypedFactoryChannel;

public final class ToggleBuilder extends TypedFactoryChannel<RoutedModule, NodeBuilder<?>>
{
    private final String key;

    public ToggleBuilder(NodeBuilder<?> builder, String key)
    {
        super(builder);
        this.key = key;
    }

    public final RoutedModule buildToggle()
    {
        var m = new RoutedModule(factory.node, channel);
        m.selector = paramFactory.createInt(key, 0);
        automation.onRemoved(m.selector);
        // Bypass is true only for a non-null, non-zero selector. For example, 0 gives false and 2
        // gives true. The lambda checks for null itself before comparing with 0.
        m.setBypass(new NullGuardBinding<Boolean>(
            new DataFactory<>(m.selector, val -> val != null && val != 0)));
        return m;
    }
}
