/*
 * Works like Dl16Device but is built on a Dl32Profile. The model name comes from the constructor
 * argument, each createConsole call returns a new ModuleBase, and one version is listed.
 */
package lorviDex.dl.device;

import lorviDex.dl.profile.Dl32Profile;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.module.ModuleBase;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class Dl32Device extends Target2
{
    
    private final
    String code;
    
    public Dl32Device(Mixer mixer, String deviceCode)
    {
        super (mixer);
        
        // Stored unchanged and returned by getModelName; the driver hands in whichever of the two
        // firmware strings it maps to this class.
        code =
        deviceCode;
    }
    
    
    @Override
    public final String
    getModelName()
    {
        return code;
    }
    
    @Override
    public final ConsoleBase<?>
    createConsole()
    {
        return new ModuleBase(this, new Dl32Profile ());
    }
    
    @Override
    public final VersionLike[]
    getVersions()
    {
        return new VersionLike [] {
            Version.of(new int[]{1, 1, 6})
        };
    }
    
}
