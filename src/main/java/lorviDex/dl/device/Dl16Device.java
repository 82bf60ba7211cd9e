/*
 * Describes a console model whose name is supplied by the caller. createConsole pairs a fresh
 * ModuleBase with a Dl16LargeProfile, and getVersions reports one version, the same one Dl32Device
 * reports.
 */
package lorviDex.dl.device;

import lorviDex.dl.profile.Dl16LargeProfile;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.module.ModuleBase;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class Dl16Device extends Target2
{
    
    private final
    String code;
    
    public Dl16Device(Mixer mixer, String deviceCode)
    {
        super (mixer);
        
        // The driver passes in the firmware string it matched, so this one class serves two model
        // names.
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
        return new ModuleBase(this, new Dl16LargeProfile ());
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
