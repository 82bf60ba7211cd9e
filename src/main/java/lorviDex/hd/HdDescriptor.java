/*
 * Describes the HD96-24 model to the mixer framework. It supplies ConsoleDiscovery for finding
 * consoles, a single HdDevice as the firmware target, the protocol and lookup keys, and one
 * selectable section option per mix. Each getter builds its result anew on every call.
 */
package lorviDex.hd;

import lorviDex.choice.ChoiceOption;
import lorviDex.devson.DevsonObject;
import lorviDex.console3.ConsoleDiscovery;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.follow.FollowModeNames;
import lorviDex.commands.CommandSet;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.target.Target2;
import lorviDex.version.VersionLike;
import lorviDex.version.Version;

public final class HdDescriptor
extends AbstractMixer
{
    public HdDescriptor()
    {
        super("HD96-24");
    }

    @Override
    public final AbstractDiscovery createDiscovery(final DevsonObject session)
    {
        return new ConsoleDiscovery(session);
    }

    @Override
    public final Target2[] getFirmwares(final String probePath)
    {
        // There is one firmware target whatever probePath is.
        return new Target2[]{new HdDevice(mixer)};
    }

    @Override
    public final VersionLike getProtocolMap(final String band)
    {
        return Version.parse(band, 2, 10);
    }

    @Override
    public final int getBrandId()
    {
        return 4;
    }

    @Override
    public final int getId()
    {
        return 13;
    }

    @Override
    public final String getProtocol()
    {
        return "m_hd";
    }

    @Override
    public final String[] getSections()
    {
        return new String[]{"HD96"};
    }

    @Override
    public final ChoiceOption<String>[] getSectionStrings()
    {
        @SuppressWarnings("unchecked")
        var result = (ChoiceOption<String>[])new ChoiceOption<?>[96];
        for(var i = 0; i < result.length; i += 1)
        {
            final var indexName = "Mix " + (i + 1);
            result[i] = ChoiceOption.create(indexName, i);
        }

        return result;
    }

    @Override
    public final CommandSet getCommands()
    {
        return new FollowModeNames();
    }

    @Override
    public final String getKey()
    {
        return "midas-hd";
    }

}
