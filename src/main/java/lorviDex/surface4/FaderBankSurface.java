/*
 * Surface for an eight-strip fader bank. createControls(MixContext) builds 94 hardware controls,
 * each with a uid, and createControls(ViewTreeBinding) later looks those uids up in the host's
 * control list and stacks actions from the layer registry onto them, so the two methods must use
 * the same uid strings. While attached, a periodic timer sends an all-zero note-on through the
 * host encoder, and note-off events with pitch 0 and velocity 127 are dropped before they reach
 * listeners.
 */
package lorviDex.surface4;

import lorviDex.action4.ValueBinder;
import lorviDex.channel6.Params;
import lorviDex.control3.Control;
import lorviDex.control3.ControlList;
import lorviDex.controls.ChannelSelect;
import lorviDex.controls.CurrentChannel;
import lorviDex.controls.LayerSelector;
import lorviDex.controls.CurrentLayerChannel;
import lorviDex.controls.MutegroupAction;
import lorviDex.controls.SendParam;
import lorviDex.datamodel.PathUtil;
import lorviDex.driver.DeviceController;
import lorviDex.mapping2.FaderControl;
import lorviDex.mapping2.KnobControl;
import lorviDex.mapping2.SwitchControl;
import lorviDex.mix2.MixContext;
import lorviDex.layers.LayerRegistry;
import lorviDex.timer.PeriodicTask;
import lorviDex.timer.TimeoutListener;
import lorviDex.button.DefaultTimer;
import lorviDex.viewtree.ViewTreeBinding;

import java.util.ArrayList;
import java.util.List;

public final class FaderBankSurface extends DeviceSurface implements TimeoutListener
{
    /**
     * Started in onAttach() and stopped in onDetach(); it is pointed at this surface's timeout().
     */
    private final PeriodicTask timer;

    public FaderBankSurface(DeviceController host)
    {
        super(host);
        timer = new DefaultTimer(1500, 1500);
        timer.listener = this;
    }

    public int channelCount()
    {
        return 1;
    }

    public void onAttach()
    {
        timer.start();
    }

    @Override
    public void onDetach()
    {
        timer.stop();
    }

    @Override
    public void createControls(ViewTreeBinding root)
    {
        // The registry supplies the actions below by name; each result is cast to the type that
        // name must yield, or a ClassCastException follows.
        LayerRegistry registry = root.attachSelf();

        ValueBinder binder = new ValueBinder(root);
        ControlList controls = host.settings.controls;

        // Fader i gets the binder's layer-channel action for strip i.
        for (int i = 0; i < 8; i++)
        {
            Control control = controls.findByUid("fdr-" + i);
            control.addToFirst(binder.layerChannel(i));
        }

        // Knob i gets five actions, added in order: trim gain, gate threshold, compressor
        // threshold, send level and pan; knobs 8 to 11 get none.
        for (int i = 0; i < 8; i++)
        {
            Control knob = controls.findByUid("knb-" + i);

            CurrentLayerChannel trimGain = (CurrentLayerChannel)registry.get("currentLayer");
            // The selector offset ties the action to strip i.
            trimGain.getSelector().offset = i;
            // Joins the headamp key and the gain key with a dot.
            trimGain.setPath(Params.HeadampParams.headamp.key + "." + Params.gain.key);
            knob.addToFirst(trimGain);

            CurrentLayerChannel gate = (CurrentLayerChannel)registry.get("currentLayer");
            gate.getSelector().offset = i;
            gate.setPath("gate." + Params.DynamicsParams.threshold);
            knob.addToFirst(gate);

            CurrentLayerChannel compressor = (CurrentLayerChannel)registry.get("currentLayer");
            compressor.getSelector().offset = i;
            compressor.setPath(PathUtil.join("dyn", Params.DynamicsParams.threshold));
            knob.addToFirst(compressor);

            CurrentChannel sendLevel = (CurrentChannel)registry.get("currentChannel");
            // Unlike the four per-strip knob actions, this one has no selector offset: knob i
            // drives send i of the current channel.
            sendLevel.setPath(PathUtil.join(Params.mix, "sends", i, Params.MeterParams.level));
            knob.addToFirst(sendLevel);

            CurrentLayerChannel panTrim = (CurrentLayerChannel)registry.get("currentLayer");
            panTrim.getSelector().offset = i;
            panTrim.setPath(PathUtil.join(Params.mix, Params.MeterParams.pan));
            knob.addToFirst(panTrim);

            Control solo = controls.findByUid("solo-" + i);

            // Solo i gets the binder's channel action for strip i, then a send toggle.
            solo.addToFirst(binder.channelOf(i));

            SendParam toggleSend = (SendParam)registry.get("sendsOnFader");
            // Send toggles use indices 0 to 7 on solo and 8 to 15 on mute, so strip 3 uses 3 and
            // 11.
            toggleSend.index = i;
            toggleSend.valueControl.apply(false, this);
            solo.addToFirst(toggleSend);

            Control mute = controls.findByUid("mute-" + i);

            ChannelSelect selectChannel = (ChannelSelect)registry.get("selectCh");
            // Every mute button's select action has index 1 and differs only in channel.
            selectChannel.index = 1;
            selectChannel.channel = i;
            mute.addToFirst(selectChannel);

            SendParam muteToggleSend = (SendParam)registry.get("sendsOnFader");
            muteToggleSend.index = i + 8;
            muteToggleSend.valueControl.apply(false, this);
            mute.addToFirst(muteToggleSend);
        }

        {
            Control btnPrevCh = controls.findByUid("btn-prev-ch");

            // The previous and next channel actions differ only in layerIndex, -127 versus -128.
            LayerSelector previousChannel = (LayerSelector)registry.get("selectLayer");
            previousChannel.layerIndex = -127;
            btnPrevCh.addToFirst(previousChannel);

            // The uid includes the " >" suffix, matching the uid the control is created with.
            Control btnNextCh = controls.findByUid("btn-next-ch >");

            LayerSelector nextChannel = (LayerSelector)registry.get("selectLayer");
            nextChannel.layerIndex = -128;
            btnNextCh.addToFirst(nextChannel);

            Control btnIn = controls.findByUid("btn-in");
            MutegroupAction in = (MutegroupAction)registry.get("mutegroup");
            // In uses mutegroup index 0 and Out uses index 1.
            in.index = 0;
            btnIn.addToFirst(in);

            Control btnOut = controls.findByUid("btn-out");
            MutegroupAction out = (MutegroupAction)registry.get("mutegroup");
            out.index = 1;
            btnOut.addToFirst(out);

            Control btnQPunch = controls.findByUid("btn-q.Punch");
            SendParam qPunch = (SendParam)registry.get("sendsOnFader");
            // Index -1 lies outside the 0 to 15 used by the strip send toggles.
            qPunch.index = -1;
            btnQPunch.addToFirst(qPunch);
        }
    }

    /**
     * Returns a new list each call, in order: faders 0-7, knobs 0-11, then rows of eight solo,
     * mute, rec-ready and select switches, then 42 single buttons.
     */
    public List<Control> createControls(MixContext mixContext)
    {
        List<Control> ctls = new ArrayList<>();

        for (int i = 0; i < 8; i++)
        {
            ctls.add(new FaderControl(mixContext, host, i, "fdr-" + i));
        }

        // Twelve knobs are built, though the binding method uses only knobs 0 to 7.
        for (int i = 0; i < 12; i++)
        {
            ctls.add(new KnobControl(mixContext, host, i, "knb-" + i));
        }

        for (int i = 0; i < 8; i++)
        {
            // Uids count from 0 and labels from 1, so solo-0 is labelled Solo-1.
            ctls.add(new SwitchControl(mixContext, host, i, 3, "solo-" + i, "Solo-" + (i + 1)));
        }

        for (int i = 0; i < 8; i++)
        {
            ctls.add(new SwitchControl(mixContext, host, i, 2, "mute-" + i, "Mute-" + (i + 1)));
        }

        for (int i = 0; i < 8; i++)
        {
            ctls.add(new SwitchControl(mixContext, host, i, 1, "recrdy-" + i, "RecRdy-" + (i + 1)));
        }

        for (int i = 0; i < 8; i++)
        {
            ctls.add(new SwitchControl(mixContext, host, i, 7, "sel-" + i, "Select-" + (i + 1)));
        }

        // No two switches share a third and fourth argument pair: the strip rows use 0 to 7 as the
        // third argument, and the buttons use 0x08 and up with distinct fourth arguments within
        // each group, e.g. 0x18 holds 3, 2, 4, 5, 1, 0.
        ctls.add(new SwitchControl(mixContext, host, 0x18, 3, "btn-off", "Off"));
        ctls.add(new SwitchControl(mixContext, host, 0x18, 2, "btn-read", "Read"));
        ctls.add(new SwitchControl(mixContext, host, 0x18, 4, "btn-write", "Write"));
        ctls.add(new SwitchControl(mixContext, host, 0x18, 5, "btn-touch", "Touch"));
        ctls.add(new SwitchControl(mixContext, host, 0x18, 1, "btn-latch", "Latch"));
        ctls.add(new SwitchControl(mixContext, host, 0x18, 0, "btn-trim", "Trim"));

        ctls.add(new SwitchControl(mixContext, host, 0x17, 2, "btn-fader", "Fader"));
        ctls.add(new SwitchControl(mixContext, host, 0x17, 5, "btn-mutes", "Mutes"));
        ctls.add(new SwitchControl(mixContext, host, 0x17, 1, "btn-pans", "Pans"));
        ctls.add(new SwitchControl(mixContext, host, 0x17, 4, "btn-sends", "Sends"));
        ctls.add(new SwitchControl(mixContext, host, 0x17, 3, "btn-s.Mute", "S.Mute"));
        ctls.add(new SwitchControl(mixContext, host, 0x17, 0, "btn-plugin", "Plugin"));

        ctls.add(new SwitchControl(mixContext, host, 0x1a, 0, "btn-paste", "Paste"));
        ctls.add(new SwitchControl(mixContext, host, 0x1a, 1, "btn-cut", "Cut"));
        ctls.add(new SwitchControl(mixContext, host, 0x1a, 3, "btn-delete", "Delete"));
        ctls.add(new SwitchControl(mixContext, host, 0x1a, 4, "btn-copy", "Copy"));

        ctls.add(new SwitchControl(mixContext, host, 0x0b, 7, "btn-mix", "Mix"));
        ctls.add(new SwitchControl(mixContext, host, 0x0b, 6, "btn-edit", "Edit"));
        ctls.add(new SwitchControl(mixContext, host, 0x0b, 5, "btn-transp", "Transp"));
        ctls.add(new SwitchControl(mixContext, host, 0x0b, 4, "btn-memLoc", "MemLoc"));

        ctls.add(new SwitchControl(mixContext, host, 0x09, 0, "btn-send A", "Send A"));
        ctls.add(new SwitchControl(mixContext, host, 0x09, 1, "btn-send B", "Send B"));
        ctls.add(new SwitchControl(mixContext, host, 0x09, 2, "btn-send C", "Send C"));
        ctls.add(new SwitchControl(mixContext, host, 0x09, 3, "btn-send D", "Send D"));

        ctls.add(new SwitchControl(mixContext, host, 0x0b, 2, "btn-alt V", "Alt V"));
        ctls.add(new SwitchControl(mixContext, host, 0x08, 3, "btn-pref", "Pref"));

        {
            ctls.add(new SwitchControl(mixContext, host, 0x0e, 5, "btn-q.Punch", "Q.Punch"));
            ctls.add(new SwitchControl(mixContext, host, 0x09, 5, "btn-pan", "Pan"));
        }

        ctls.add(new SwitchControl(mixContext, host, 0x09, 4, "btn-undo", "Undo"));
        ctls.add(new SwitchControl(mixContext, host, 0x0f, 4, "btn-rec", "Rec"));

        // Uids such as "btn-next-ch >" and labels such as "Prev Ch " keep their odd characters;
        // the binding method finds controls by these exact uids.
        ctls.add(new SwitchControl(mixContext, host, 0x0a, 1, "btn-prev-ch", "Prev Ch "));
        ctls.add(new SwitchControl(mixContext, host, 0x0a, 3, "btn-next-ch >", "Next Ch"));
        ctls.add(new SwitchControl(mixContext, host, 0x0a, 0, "btn-prev-bank", "Prev Bank"));
        ctls.add(new SwitchControl(mixContext, host, 0x0a, 2, "btn-next-bank", "Next Bank"));

        ctls.add(new SwitchControl(mixContext, host, 0x0e, 1, "btn-in", "In"));
        ctls.add(new SwitchControl(mixContext, host, 0x0e, 2, "btn-out", "Out"));

        ctls.add(new SwitchControl(mixContext, host, 0x10, 2, "btn-left", "Left"));
        ctls.add(new SwitchControl(mixContext, host, 0x10, 3, "btn-right", "Right"));

        ctls.add(new SwitchControl(mixContext, host, 0x0e, 3, "btn-rtz", "Rtz"));
        ctls.add(new SwitchControl(mixContext, host, 0x0e, 4, "btn-rt End", "Rt End"));

        {
            ctls.add(new SwitchControl(mixContext, host, 0x0f, 0, "btn-stop", "Stop"));
            ctls.add(new SwitchControl(mixContext, host, 0x0f, 1, "btn-play", "Play"));
        }
        return ctls;
    }

    public void timeout()
    {
        // Sends a note-on whose three arguments are all zero on every timer tick.
        host.encoder.sendNoteOn(0, 0, 0);
    }

    public void noteOff(int port, int channel, int pitch, int velocity)
    {
        // Note-offs with pitch 0 and velocity 127 stop here; any other note-off, including pitch 0
        // at another velocity, goes to the listeners.
        if (pitch == 0 && velocity == 127)
            return;

        super.noteOff(port, channel, pitch, velocity);
    }

    public boolean isActive()
    {
        return false;
    }
}
