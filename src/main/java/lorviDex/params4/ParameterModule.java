/*
 * Binds a channel's preamp gain and phantom-power adapters to a PreampSettings holder.
 */
package lorviDex.params4;

import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.holder.SourceBinding;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.Property;

public final class ParameterModule
extends SourceBinding
{
    private Property<Float> gain;
    private Property<Boolean> mute;

    public ParameterModule(final Channel channel)
    {
        final var preamp = channel.preamp;
        // Channels without a preamp leave both fields null.
        if(preamp != null)
        {
            gain = preamp.getAdapter(Params.gain);
            mute = preamp.getAdapter(Params.phantomPower);
        }
    }

    @Override
    public final PreampSettings createHolder()
    {
        // A null gain selects the empty PreampSettings. Otherwise both adapters are passed, mute
        // being the phantom-power adapter.
        return gain == null ? new PreampSettings() : new PreampSettings(gain, mute);
    }

    @Override
    public final void onFirstListener()
    {
    }

    @Override
    public final void onNoListeners()
    {
    }
}
