/*
 * Describes a fader-bank control surface and binds its controls to the view tree. createControls
 * builds eight controls for each of sixteen strips, then the main-strip, tempo, layer, utility and
 * transport controls, each under a uid string. addListener builds a FaderBankBinding, whose
 * assignables map uses those same uid strings as keys, so a renamed uid must change in both
 * places. requestValue sends two raw messages once a timer fires and resolves its promise after
 * both are sent.
 */
package lorviDex.surface4;

import lorviDex.util3.Promise;
import lorviDex.util.Functions;
import lorviDex.util.ByteStrings;
import lorviDex.button.DefaultTimer;
import lorviDex.timer.PeriodicTask;
import lorviDex.layer.Parameter2;
import lorviDex.controls.SendParam;
import lorviDex.controls.EffectChannel;
import lorviDex.channel6.Params;
import lorviDex.control3.Control;
import lorviDex.datamodel.PathUtil;
import lorviDex.driver.CommandEncoder;
import lorviDex.driver.DeviceController;
import lorviDex.mix2.MixContext;
import lorviDex.surface2.IndexedFader;
import lorviDex.surface2.ColorPadControl;
import lorviDex.surface2.LcdDisplay;
import lorviDex.surface2.PlainControl;
import lorviDex.surface3.NamedButton;
import lorviDex.viewtree.ViewTreeBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A fader bank control surface: sixteen channel strips with fader, knob, display and buttons,
 * plus main, layer and transport controls.
 */
public final class FaderBankSurface2 extends DeviceSurface {

    /** Creates the FaderBankSurface2, passing the {@link DeviceController} through to super. */
    public FaderBankSurface2(DeviceController host) {
        super(host);
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public int channelCount() {
        return 7;
    }

    @Override
    public Promise<Void> requestValue(CommandEncoder<?> enc) {
        // The promise is resolved only inside the timer listener, so callers waiting on it resume
        // after the timer fires, not when this method returns.
        Promise<Void> done = new Promise<>();
        PeriodicTask poll = new DefaultTimer(6000, (byte) 0);
        // The listener is assigned before start() is called, so the first firing already has it.
        poll.listener = () -> {
            // The long message goes first and the short one second; both begin with f0 and end
            // with f7, the framing of MIDI system-exclusive messages.
            enc.sendRaw(ByteStrings.fromHex(
                    "f0000074 3c1a03 0140 00006600250002000e001600200000010400000040000400160050002c0004000a000a003800380000003000040002000000160048000b00480048002e007f01200108002400240038006c007a00000000014600120022000600390" +
                            "02e0120002600080050001600060002002101420100005a000000000076003e0170002c00020006006b007f01000009000e00090010013a0000001901000019012c001a002c007c001a0020001b001b000400100007000a002200060018000d0008006c00 f7"));
            enc.sendRaw(ByteStrings.fromHex("f0000074 3c1a02 00020374 f7"));
            // Resolving comes after both sends, so completion means both messages were handed to
            // the encoder.
            done.resolve(null);
        };
        poll.start();
        return done;
    }

    @Override
    public List<Control> createControls(MixContext context) {
        List<Control> controls = new ArrayList<>();
        // Each pass adds eight controls, so the sixteen strips give 128 entries before the main
        // controls. Uids are 0-based and display names 1-based: i = 0 gives uid "ch-sel-0" and
        // name "Select-1".
        for (int i = 0; i < 16; i++) {
            // This uid has no dash before the index; the fader key in declareAssignments uses the
            // same "fdr-ch" + i form.
            controls.add(new IndexedFader(context, host, i, "fdr-ch" + i, 3, 0));
            ColorPadControl select = new ColorPadControl(context, host, "ch-sel-" + i, "Select-" + (i + 1), i);
            select.valueColor = true;
            controls.add(select);
            controls.add(new LcdDisplay(context, host, i, "lcd-ch-" + i));
            controls.add(new PlainControl(context, host, i, "knb-ch-" + i, "Ch knob-" + (i + 1)));
            // Each button group adds a fixed offset to the strip index: knob press i+16, solo
            // i+32, mute i+48, touch i+96, so strip 3 uses 19, 35, 51 and 99.
            NamedButton knobPress = new NamedButton(context, host, "knb-ch-btn-" + i, "Knob Press-" + (i + 1), 4, i + 16);
            // Only the knob-press and fader-touch buttons get ledColor -1; solo and mute keep the
            // default.
            knobPress.ledColor = -1;
            controls.add(knobPress);
            controls.add(new NamedButton(context, host, "ch-solo-" + i, "Solo-" + (i + 1), 4, i + 32));
            controls.add(new NamedButton(context, host, "ch-mute-" + i, "Mute-" + (i + 1), 4, i + 48));
            NamedButton touch = new NamedButton(context, host, "fdr-ch-touch-" + i, "Fader Touch-" + (i + 1), 4,
                    i + 96);
            touch.ledColor = -1;
            controls.add(touch);
        }
        // The main fader reuses index 15, like the last strip fader, but has its own uid and the
        // arguments 5 and 2 instead of 3 and 0.
        IndexedFader mainFader = new IndexedFader(context, host, 15, "fdr-main", 5, 2);
        mainFader.name = "Fader-Main";
        controls.add(mainFader);
        controls.add(new ColorPadControl(context, host, "btn-user", "User", 112));
        controls.add(new LcdDisplay(context, host, 126, "lcd-main"));
        controls.add(new PlainControl(context, host, 97, "knb-main", "Main Knob"));
        NamedButton mainKnobPress = new NamedButton(context, host, "knb-main-btn", "Main Knob Press", 4, 113);
        mainKnobPress.ledColor = -1;
        controls.add(mainKnobPress);
        controls.add(new NamedButton(context, host, "main-solo", "Main Solo", 4, 114));
        controls.add(new NamedButton(context, host, "main-mute", "Main Mute", 4, 115));
        NamedButton mainTouch = new NamedButton(context, host, "fdr-main-touch", "Main Fader Touch", 4, 127);
        mainTouch.ledColor = -1;
        controls.add(mainTouch);
        ColorPadControl tap = new ColorPadControl(context, host, "tap", "Tempo", 88);
        tap.onColor = 6;
        tap.offColor = 0;
        controls.add(tap);
        // Layer pads use 64 to 71, and their 0-based uids pair with names "Layer 1" to "Layer 8".
        for (int i = 0; i < 8; i++) {
            controls.add(new ColorPadControl(context, host, "btn-layer-" + i, "Layer " + (i + 1), i + 64));
        }
        ColorPadControl utilKnob = new ColorPadControl(context, host, "util-knob", "Utility Knob", 80);
        utilKnob.valueColor = true;
        controls.add(utilKnob);
        controls.add(new ColorPadControl(context, host, "btn-play", "Play", 81));
        controls.add(new ColorPadControl(context, host, "btn-stop", "Stop", 82));
        controls.add(new ColorPadControl(context, host, "btn-rec", "Red", 83));
        controls.add(new ColorPadControl(context, host, "btn-new", "New", 84));
        controls.add(new ColorPadControl(context, host, "btn-cstm", "CSTM", 85));
        controls.add(new ColorPadControl(context, host, "btn-flip", "Flip", 86));
        controls.add(new ColorPadControl(context, host, "btn-spill", "Spil", 87));
        return controls;
    }

    @Override
    public void addListener(ViewTreeBinding context) {
        // The binding is not kept; assignAll runs at once on the new instance.
        FaderBankBinding binding = new FaderBankBinding(host, context);
        binding.assignAll();
    }

    /**
     * Binds the fader-bank controls to the view tree.
     */
    static final class FaderBankBinding extends SurfaceBase {
        /**
         * Each of these three arrays has 17 slots: 0 to 15 for the strips and 16 for the main
         * controls. Each slot holds the uuid that the device returns for a control's uid.
         */
        final String[] knobNames;           // channel knob names
        final String[] knobPressNames;      // knob-push button names
        final String[] selectNames;         // channel-select button names

        /**
         * Indexed by strip number: knob 0 reaches the gate threshold and knob 9 the dyn threshold.
         * Slots 2, 6, 7, 8 and 12 are null.
         */
        final String[] gateDynKeys = { // dynamics-parameter keys per channel knob
                PathUtil.join("gate", Params.DynamicsParams.threshold),
                PathUtil.join("gate", Params.DynamicsParams.range), null,
                PathUtil.join("gate", Params.DynamicsParams.attack),
                PathUtil.join("gate", Params.DynamicsParams.hold),
                PathUtil.join("gate", Params.DynamicsParams.release), null, null, null,
                PathUtil.join("dyn", Params.DynamicsParams.threshold),
                PathUtil.join("dyn", Params.DynamicsParams.ratio), PathUtil.join("dyn", Params.gain), null,
                PathUtil.join("dyn", Params.DynamicsParams.attack),
                PathUtil.join("dyn", Params.DynamicsParams.hold),
                PathUtil.join("dyn", Params.DynamicsParams.release) };

        /**
         * These sixteen suppliers line up with gateDynKeys. Slot 0 toggles gate enable and slot 9
         * dyn enable, matching the two threshold knobs; every other slot yields context.dummy().
         * The method references capture the inherited context field when field initializers run,
         * after the super call.
         */
        final Functions<Parameter2>[] pressActions = new Functions[] // channel knob-push actions
        {
                () -> context.channelNamed(PathUtil.join("gate", Params.enabled)),
                context::dummy, context::dummy, context::dummy,
                context::dummy, context::dummy, context::dummy,
                context::dummy, context::dummy,
                () -> context.channelNamed(PathUtil.join("dyn", Params.enabled)),
                context::dummy, context::dummy,
                context::dummy, context::dummy, context::dummy,
                context::dummy };

        /**
         * The constructor fills both lists to sixteen entries: one PEQ-wide entry, then three per
         * band for five bands. Knob 4 reaches bands.1 frequency, and knob-press 4 reaches bands.1
         * enabled.
         */
        final List<String> peqFirstKeys = new ArrayList<>(16);  // first knob parameter per channel PEQ band
        final List<String> peqSecondKeys = new ArrayList<>(16); // second knob parameter per channel PEQ band

        /**
         * Builds a binding for the fader-bank surface.
         */
        public FaderBankBinding(DeviceController inner, ViewTreeBinding context) {
            super(inner, context);
            // The loop also looks up "knb-ch-16" and the other index-16 uids; the three
            // assignments after it replace slot 16 with the main knob, its press button and the
            // User pad.
            knobNames = new String[17];
            knobPressNames = new String[17];
            selectNames = new String[17];
            for (int i = 0; i < knobNames.length; i++) {
                knobNames[i] = this.device.getUuidByUid("knb-ch-" + i);
                knobPressNames[i] = this.device.getUuidByUid("knb-ch-btn-" + i);
                selectNames[i] = this.device.getUuidByUid("ch-sel-" + i);
            }
            knobNames[16] = this.device.getUuidByUid("knb-main");
            knobPressNames[16] = this.device.getUuidByUid("knb-main-btn");
            selectNames[16] = this.device.getUuidByUid("btn-user");
            // These leading entries take index 0, which moves the band entries to indexes 1 to 15.
            peqFirstKeys.add(null);
            peqSecondKeys.add(PathUtil.join("peq", Params.enabled));

            // Four fixed bands plus the selected band make five groups. Five groups of three, plus
            // the leading entry, gives exactly the sixteen indexes the strip knobs read.
            String[] bandNames = new String[5];
            for (int i = 0; i < 4; i++) {
                bandNames[i] = PathUtil.join("peq", "bands", i);
            }
            bandNames[4] = PathUtil.join("peq", "selBand");

            for (String bandName : bandNames) {
                peqFirstKeys.add(PathUtil.join(bandName, Params.frequency.key));
                peqFirstKeys.add(PathUtil.join(bandName, Params.qFactor.key));
                peqFirstKeys.add(PathUtil.join(bandName, Params.gain.key));
                // The second list has only two keys per band, so every third index (3, 6, 9, 12,
                // 15) holds null.
                peqSecondKeys.add(PathUtil.join(bandName, Params.enabled.key));
                peqSecondKeys.add(PathUtil.join(bandName, Params.filterType.key));
                peqSecondKeys.add(null);
            }

        }

        @Override
        protected void declareAssignments() {
            // Each Binding is built with the loop index, and assign reads it back as index, so
            // every closure keeps its own strip or layer number.
            for (int i = 0; i < 8; i++) {
                assignables.put("btn-layer-" + i, new SurfaceBase.Binding(i) {
                    @Override
                    public void assign(Control control) {
                        control.addToFirst(context.selectLayer(index));
                    }
                });
            }

            for (int i = 0; i < 16; i++) {
                assignables.put("fdr-ch" + i, new SurfaceBase.Binding(i) {
                    @Override
                    public void assign(Control control) {
                        control.addToFirst(context.layerChannel(index));
                    }
                });
                assignables.put("ch-sel-" + i, new SurfaceBase.Binding(i) {
                    @Override
                    public void assign(Control control) {
                        control.addToFirst(context.selectChannel(index));
                        // On the select pad, knob and knob press, every target after the first is
                        // passed through disable().
                        control.addToFirst(context.getSelectControl(index).disable());
                    }
                });
                assignables.put("ch-mute-" + i, new SurfaceBase.Binding(i) {
                    @Override
                    public void assign(Control control) {
                        control.addToFirst(context.layerChannelAt(index));
                    }
                });
                assignables.put("ch-solo-" + i, new SurfaceBase.Binding(i) {
                    @Override
                    public void assign(Control control) {
                        control.addToFirst(context.channelOf(index));
                    }
                });
                assignables.put("lcd-ch-" + i, new SurfaceBase.Binding(i) {
                    @Override
                    public void assign(Control control) {
                        // The labels come from the select pad, knob-press button and knob of the
                        // same strip, looked up by index in the uuid arrays.
                        control.addToFirst(context.midiLabel(name, selectNames[index],
                                1));
                        control.addToFirst(context.layerChannelAt(index));
                        control.addToFirst(context.midiLabel(name, knobPressNames[index],
                                3));
                        control.addToFirst(context.midiLabel(name, knobNames[index],
                                1));
                        control.addToFirst(context.midiLabel(name, knobNames[index],
                                2));
                    }
                });
                assignables.put("knb-ch-" + i, new SurfaceBase.Binding(i) {
                    @Override
                    public void assign(Control control) {
                        // The four knob targets line up with the four knob-press targets: pan with
                        // a dummy, gate or dyn value with its enable, headamp gain with a dummy,
                        // and PEQ value with PEQ enable or filter type.
                        control.addToFirst(context.layerNamed(index,
                                PathUtil.join(Params.mix, Params.MeterParams.pan)));
                        control.addToFirst(
                                context.channelNamed(gateDynKeys[index]).disable());
                        control.addToFirst(context.layerNamed(index,
                                Params.HeadampParams.headamp.key + "." + Params.gain.key).disable());
                        control.addToFirst(
                                context.channelNamed(peqFirstKeys.get(index)).disable());
                    }
                });
                assignables.put("knb-ch-btn-" + i, new SurfaceBase.Binding(i) {
                    @Override
                    public void assign(Control control) {
                        control.addToFirst(context.dummy());
                        control.addToFirst(pressActions[index].get().disable());
                        control.addToFirst(context.dummy());
                        control.addToFirst(
                                context.channelNamed(peqSecondKeys.get(index)).disable());
                        // Long clicks get three targets; only the third does anything beyond a
                        // dummy, switching phantom power on this strip's headamp.
                        control.sendToSlot(context.dummy(), "longClick");
                        control.sendToSlot(context.dummy(), "longClick");
                        control.sendToSlot(context.layerNamed(index,
                                        PathUtil.join(Params.HeadampParams.headamp, Params.phantomPower)).disable(),
                                "longClick");
                    }
                });
            }

            assignables.put("btn-flip", (control) -> {
                // The "Select-" prefix matches the select pad names from createControls.
                control.addToFirst(context.layerChange("Select-", 1));
                // The entry is looked up in context.bus and cast, so a value of another type there
                // throws ClassCastException. Its level is set to -12 before it is attached.
                SendParam sendsOnFader = (SendParam) context.bus.get("sendsOnFader");
                sendsOnFader.level = -12;
                control.addToFirst(sendsOnFader);
            });
            assignables.put("util-knob", (control) -> {
                // These prefixes match the channel knob and knob-press names, "Ch knob-" and "Knob
                // Press-", built in createControls.
                control.addToFirst(context.layerChangeNamed("Ch knob-"));
                control.addToFirst(context.layerChangeNamed("Knob Press-"));
            });
            assignables.put("fdr-main", (control) -> control.addToFirst(
                    context.busMaster(PathUtil.join(Params.mix, Params.MeterParams.level))));
            assignables.put("main-solo", (control) -> control.addToFirst(
                    context.busMaster(Params.solo.key)));
            assignables.put("main-mute", (control) -> control.addToFirst(context.selectedChannel()));
            assignables.put("tap", (control) -> {
                // rackIndex and value are set on the fetched object before it is attached to the
                // tap pad.
                EffectChannel fx = (EffectChannel) context.bus.get("fx");
                fx.rackIndex = 0;
                fx.value = -1;
                control.addToFirst(fx);
            });
            assignables.put("btn-spill", (control) -> control.addToFirst(context.bus.get("spill")));
            // The main display reads slot 16, that is the User pad and main knob. It has a dummy
            // where strip displays have their layer channel.
            assignables.put("lcd-main", (control) -> {
                control.addToFirst(context.midiLabel(name, selectNames[16],
                        1));
                control.addToFirst(context.selectedChannel());
                control.addToFirst(context.dummy());
                control.addToFirst(context.midiLabel(name, knobNames[16],
                        1));
                control.addToFirst(context.midiLabel(name, knobNames[16], 2));
            });
            assignables.put("knb-main",
                    (control) -> control.addToFirst(context.bus.get("currentValue")));
        }
    }
}
