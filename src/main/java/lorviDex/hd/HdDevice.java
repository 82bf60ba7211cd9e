/*
 * Describes the HD96-24's firmware target: a single version, 1, its model name, and a
 * MixerChannelModule as the console it creates.
 */
package lorviDex.hd;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.mixerchannel.MixerChannelModule;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class HdDevice
extends Target2
{
    public HdDevice(final Mixer holder)
    {
        super(holder);
    }

    @Override
    public final VersionLike[] getVersions()
    {
        return new VersionLike[]{Version.of(new int[]{1})};
    }

    @Override
    public final String getModelName()
    {
        return "HD96-24";
    }

    @Override
    public final ConsoleBase<?> createConsole()
    {
        return new MixerChannelModule(this);
    }
}
