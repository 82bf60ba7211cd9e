/*
 * Base for hardware surfaces that both receive MIDI events and forward each one, unchanged and in
 * registration order, to every listener in its list. populate() refreshes a ControlGroup: it
 * clears the group, removes controls that have a uid, adds the controls from the MixContext
 * overload of createControls(), optionally runs the other overload, and commits. The binding
 * overload passes through bind() and then addListener(ViewTreeBinding), so a subclass may override
 * whichever of the three it needs; by default nothing is bound.
 */
package lorviDex.surface4;

import lorviDex.util3.Promise;
import lorviDex.control3.Control;
import lorviDex.control4.Refreshable;
import lorviDex.driver.CommandEncoder;
import lorviDex.driver.DeviceController;
import lorviDex.devices.ControlGroup;
import lorviDex.listener2.MidiEventListener;
import lorviDex.mix2.MixContext;
import lorviDex.viewtree.ViewTreeBinding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DeviceSurface implements MidiEventListener, Refreshable
{
    protected final DeviceController host;
    /**
     * Copy-on-write, yet every edit and dispatch here also locks it, so adding or removing a
     * listener waits for any dispatch in progress.
     */
    public final List<MidiEventListener> listeners = new CopyOnWriteArrayList<>();

    public DeviceSurface(DeviceController device)
    {
        this.host = device;
    }

    /**
     * Subclasses report their strip count, e.g. 1 for the fader bank and 0 for the MIDI clock.
     */
    public abstract int channelCount();

    public void populate(DeviceSurface backing, ControlGroup group, boolean enterBackground)
    {
        group.clear();

        // Remove controls that carry a uid
        for (int i = 0; i < group.controls.size(); i++)
        {
            String uid = group.controls.get(i).getUid();
            if (uid != null)
            {
                group.removeAt(i);
                --i;
            }
        }

        // Throws ClassCastException if the group's context is not a MixContext.
        for (Control c : createControls((MixContext)group.context))
        {
            group.add(c);
        }

        if (enterBackground)
        {
            // Runs the overload matching group.context's declared type; nothing it returns is
            // added to the group.
            createControls(group.context);
        }

        group.commit();
    }

    /**
     * Binds the surface's controls to the actions of the view tree; by default through
     * {@link #bind(ViewTreeBinding)}.
     */
    public void createControls(ViewTreeBinding root)
    {
        bind(root);
    }

    /**
     * The binding hook under the name the channel-strip surfaces override; by default
     * {@link #addListener(ViewTreeBinding)}.
     */
    public void bind(ViewTreeBinding root)
    {
        addListener(root);
    }

    /**
     * The binding hook under the name the fader-bank surfaces override; a surface without
     * assignments binds nothing.
     */
    public void addListener(ViewTreeBinding root)
    {
    }

    /**
     * Builds the surface's controls for a group; populate() adds them in list order.
     */
    public abstract List<Control> createControls(MixContext context);

    /**
     * Hooks with no default work; the fader bank starts and stops its timer here.
     */
    public void onAttach()
    {
    }

    public void onDetach()
    {
    }

    public String label(String label)
    {
        return label;
    }

    /**
     * The list allows duplicates, so a listener added twice gets each event twice, and
     * removeListener drops only the first occurrence.
     */
    public void addListener(MidiEventListener listener)
    {
        synchronized (listeners)
        {
            listeners.add(listener);
        }
    }

    public void removeListener(MidiEventListener listener)
    {
        synchronized (listeners)
        {
            listeners.remove(listener);
        }
    }

    /**
     * Each event method forwards its arguments to every listener in order; an exception from one
     * listener stops delivery to the rest.
     */
    public void sendSysex(int port, byte[] data)
    {
        synchronized (listeners)
        {
            for (MidiEventListener listener : listeners)
            {
                listener.sendSysex(port, data);
            }
        }
    }

    public void noteOn(int port, int channel, int pitch, int velocity)
    {
        synchronized (listeners)
        {
            for (MidiEventListener listener : listeners)
            {
                listener.noteOn(port, channel, pitch, velocity);
            }
        }
    }

    public void noteOff(int port, int channel, int pitch, int velocity)
    {
        synchronized (listeners)
        {
            for (MidiEventListener listener : listeners)
            {
                listener.noteOff(port, channel, pitch, velocity);
            }
        }
    }

    public void controlChange(int port, int channel, int number, int value)
    {
        synchronized (listeners)
        {
            for (MidiEventListener listener : listeners)
            {
                listener.controlChange(port, channel, number, value);
            }
        }
    }

    public void pitchBend(int port, int channel, int value1, int value2)
    {
        synchronized (listeners)
        {
            for (MidiEventListener listener : listeners)
            {
                listener.pitchBend(port, channel, value1, value2);
            }
        }
    }

    public void keyPressure(int channel, int pitch, int pressure)
    {
        synchronized (listeners)
        {
            for (MidiEventListener listener : listeners)
            {
                listener.keyPressure(channel, pitch, pressure);
            }
        }
    }

    public void programChange(int channel, int program, int bank)
    {
        synchronized (listeners)
        {
            for (MidiEventListener listener : listeners)
            {
                listener.programChange(channel, program, bank);
            }
        }
    }

    public void channelPressure(int channel, int pressure, int unused)
    {
        synchronized (listeners)
        {
            for (MidiEventListener listener : listeners)
            {
                listener.channelPressure(channel, pressure, unused);
            }
        }
    }

    public void systemReset(int port)
    {
        synchronized (listeners)
        {
            for (MidiEventListener listener : listeners)
            {
                listener.systemReset(port);
            }
        }
    }

    /**
     * Returns Promise.of(null) without using the encoder, for surfaces with nothing to query.
     */
    public Promise<Void> requestValue(CommandEncoder<?> encoder)
    {
        return Promise.of(null);
    }
}
