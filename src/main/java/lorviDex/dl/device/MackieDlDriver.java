/*
 * Ties the device classes in this package to the mixer framework. getFirmwares turns a firmware
 * string into its matching target, and getSections lists the six strings it accepts. The other
 * overrides return fixed ids, a protocol name, a key, a discovery object, a version parser and a
 * command set. Each target is built with the inherited mixer field, so every device made here is
 * bound to this driver's mixer.
 */
package lorviDex.dl.device;

import lorviDex.choice.ChoiceOption;
import lorviDex.commands.CommandSet;
import lorviDex.device3.DeviceDiscovery;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.follow.FollowModeNames;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.devson.DevsonObject;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

import java.util.ArrayList;
import java.util.List;

public final class MackieDlDriver extends AbstractMixer
{
    
    public
    MackieDlDriver()
    {
        super ("DL");
    }
    
    
    @Override
    public final int
    getId()
    {
        return 9;
    }
    
    @Override
    public final String
    getProtocol()
    {
        return "mackie_dl";
    }
    
    @Override
    public final int
    getBrandId()
    {
        return 3;
    }
    
    @Override
    public final AbstractDiscovery
    createDiscovery(DevsonObject settings)
    {
        return new DeviceDiscovery (settings);
    }
    
    @Override
    public final Target2[]
    getFirmwares(String firmware)
    {
        // Matches are exact and case-sensitive. The literal is the receiver of equals, so a null
        // firmware falls through every test to the empty array instead of throwing.
        if ("Dl1608".equals(firmware))
        {
            return new Target2 []{new Dl1608Device (mixer)};
        }
        
        // Both strings map to one class, and the matched string itself becomes the device's model
        // name.
        if ("Dl32S".equals(firmware) || "Dl32SE".equals(firmware))
        {
            return new Target2 []{new Dl32Device(mixer, firmware)};
        }
        
        if ("Dl32R".equals(firmware))
        {
            return new Target2 []{new Dl32RDevice (mixer)};
        }
        
        if ("Dl16S".equals(firmware) || "Dl16SE".equals(firmware))
        {
            return new Target2 []{new Dl16Device(mixer, firmware)};
        }
        
        // An unknown firmware yields an empty array, never null.
        return new Target2 [0];
    }
    
    @Override
    public final VersionLike
    getProtocolMap(String firmware)
    {
        return Version.parse(firmware, 3, 10);
    }
    
    @Override
    public final String[]
    getSections()
    {
        return new String []{
            "Dl32SE", "Dl32S",
            "Dl16SE", "Dl16S",
            "Dl32R", "Dl1608"
        };
    }
    
    @Override
    public final ChoiceOption<String>[]
    getSectionStrings()
    {
        List<ChoiceOption<String>>   np =
        new ArrayList <> ();
        
        // Builds fourteen options, each labelled one above its value: i = 1 gives "Mix 1" with
        // value 0, and i = 14 gives "Mix 14" with value 13. Fourteen equals the mix bus count of
        // Dl32RProfile, the largest among the profiles.
        for (int i = 1; (i <= 14); i++) np.add(ChoiceOption.of("Mix " + i, (i - 1)));
        
        return
        np.toArray(new ChoiceOption [0]);
    }
    
    @Override
    public final CommandSet
    getCommands()
    {
        return new FollowModeNames ();
    }
    
    @Override
    public final String
    getKey()
    {
        return "dl";
    }
    
}
