/*
 * Channel-less surface whose only control is one MIDI clock control with uid "midi-clock", built
 * anew on each createControls() call; it reports itself inactive and keeps the base class's
 * default binding and event forwarding.
 */
package lorviDex.surface4;

import lorviDex.clock.MidiClockControl;
import lorviDex.control3.Control;
import lorviDex.driver.DeviceController;
import lorviDex.mix2.MixContext;

import java.util.ArrayList;
import java.util.List;

public final class MidiClockSurface extends DeviceSurface
{
    public MidiClockSurface(DeviceController host)
    {
        super(host);
    }

    public int channelCount()
    {
        return 0;
    }

    public List<Control> createControls(MixContext context)
    {
        List<Control> controls = new ArrayList<>();
        controls.add(new MidiClockControl(context, host, "midi-clock"));
        return controls;
    }

    public boolean isActive()
    {
        return false;
    }
}
