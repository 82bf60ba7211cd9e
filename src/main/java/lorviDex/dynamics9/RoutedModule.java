package lorviDex.dynamics9;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.mixer.MixerSection;
import lorviDex.modules.ModuleBase;
import lorviDex.util.Pair;

/**
 * A module driven by a single integer selector.
 */
public class RoutedModule extends ModuleBase
{
    public Property<Integer> selector;

    public RoutedModule(MixerSection section, ConsoleBase<?> console)
    {
        super(section, console);
    }

    @Override
    public Pair<MixerSection, MixerSection> getPair()
    {
        // Always returns null; this module has no section pair.
        return null;
    }
}
