/*
 * Describes one fixed console model for the driver. It reports a constant model name, pairs a
 * MonoModule with a new Dl16SmallProfile on each createConsole call, and lists one supported
 * version.
 */
package lorviDex.dl.device;

import lorviDex.dl.profile.Dl16SmallProfile;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.module.MonoModule;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class Dl1608Device extends Target2
{
    
    public Dl1608Device(Mixer mixer)
    {
        super (mixer);
    }
    
    
    @Override
    public final String
    getModelName()
    {
        return "Dl1608";
    }
    
    @Override
    public final ConsoleBase<?>
    createConsole()
    {
        return new MonoModule(this, new Dl16SmallProfile ());
    }
    
    @Override
    public final VersionLike[]
    getVersions()
    {
        // A new one-element array is built on each call, so a caller that changes it affects no
        // later call.
        return new VersionLike [] {
            Version.of(new int[]{10, 1, 6})
        };
    }
    
}
