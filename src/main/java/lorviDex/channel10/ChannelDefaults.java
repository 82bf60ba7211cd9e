package lorviDex.channel10;

import lorviDex.dynamics4.GainScale;
import lorviDex.mixer7.PreampSettings;

/**
 * Default channel parameter set — three parameters:
 * <ul>
 *   <li>Gain (float)</li>
 *   <li>Phantom (toggle)</li>
 *   <li>Phantom state (toggle)</li>
 * </ul>
 */
public final class ChannelDefaults extends PreampSettings
{
    public ChannelDefaults(lorviDex.data.AdapterFactory input)
    {
        // All three properties are created with a null name, starting at gain 0 and both toggles
        // off.
        setGain(input.createFloatWith(null, 0f, new GainScale()));
        setPhantom(input.createBoolean(null, false));
        setPhantomState(input.createBoolean(null, false));
    }
}
