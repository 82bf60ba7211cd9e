/*
 * Linker module that holds an integer selector, which ToggleBuilder sets and uses for its bypass.
 * getRoutes here reports no route pair: it returns null instead of a pair of channels.
 */
package lorviDex.dynamics9;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.channel5.Channel;
import lorviDex.channel6.PairLinker;
import lorviDex.util.Pair;

public class RoutedModule extends PairLinker
{
    public Property<Integer> selector;

    public RoutedModule(Channel section, ConsoleBase<?> console)
    {
        super(section, console);
    }

    @Override
    public Pair<Channel, Channel> getRoutes()
    {
        return null;
    }
}
