/*
 * Describes the only model here that is built on a StereoModule. It reports a constant name, pairs
 * the module with a new Dl32RProfile on each createConsole call, and lists one version.
 */
package lorviDex.dl.device;

import lorviDex.dl.profile.Dl32RProfile;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.module.StereoModule;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class Dl32RDevice extends Target2
{
    
    public Dl32RDevice(Mixer mixer)
    {
        super (mixer);
    }
    
    
    @Override
    public final String
    getModelName()
    {
        return "Dl32R";
    }
    
    @Override
    public final ConsoleBase<?>
    createConsole()
    {
        // A new profile is built on each call, so consoles from separate calls never share a
        // profile object.
        return new StereoModule(this, new Dl32RProfile ());
    }
    
    @Override
    public final VersionLike[]
    getVersions()
    {
        return new VersionLike [] {
            Version.of(new int[]{4, 1, 6})
        };
    }
    
}
