/*
 * Builds one FX unit from six effect modules, with a mode property to choose among them. Each
 * module receives named properties made by the host's metering factory and registered with the
 * host's dispatcher. Every key starts with FX n, where n is the bank index plus one. The
 * constructor wires every module before it attaches itself as the mode listener and sets the mode.
 * getModule and getPorts then expose the modules by numeric index.
 */
package lorviDex.effects9;

import lorviDex.bindings.IntOperation;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.param.FloatParameterBase;
import lorviDex.scales.LinearInfo;
import lorviDex.effect.FxBank;
import lorviDex.effect.ModuleSlot;
import lorviDex.effect.ParameterInfo;
import lorviDex.effect.EffectNode;
import lorviDex.channel6.Params;
import lorviDex.mixer22.MixerDevice;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import org.jetbrains.annotations.NotNull;

public final class EffectBank extends FxBank {

    /**
     * Each module is built once in the constructor, and getModule returns that same instance for
     * its index.
     */
    private final ChorusEffect chorus;
    private final PitchShiftEffect pitchShift;
    private final DenseReverbEffect denseReverb;
    private final LushReverbEffect lushReverb;
    private final MonoDelayEffect monoDelay;
    private final StereoDelayEffect stereoDelay;

    public EffectBank(
            @NotNull final EffectSlots parent,
            final int index,
            @NotNull final MixerDevice host
    ) {
        super(parent, index);

        // Bank index 0 yields FX 1 and index 2 yields FX 3; every key below begins with this
        // prefix.
        String prefix = "FX " + (index + 1);
        final Dispatcher messenger = host.getConnection();

        // Mode selector stored as a float from 0 to 1024 in steps of 1, starting at 0. It is
        // registered before being wrapped.
        final Property modeIndex = host.metering.createFloatWith(
                prefix + ".Editor.0.FX type", 0F, new LinearInfo(0, 1024, 1)
        );
        messenger.register(modeIndex);
        // The wrapper gives integer access to that float property. It is the modeParameter that
        // the listener and the initial value are applied to at the end.
        modeParameter = new IntOperation.Scale1024(modeIndex);

        // One lo-cut scale and one hi-cut scale are built here and passed to the matching
        // properties of all six modules. Every module therefore gets the same 20 to 2000 Hz and
        // 200 to 20000 Hz ranges.
        final FloatParameterBase loCut = new FloatParameterBase(20, 2000, 200, " Hz", 0, "Lo-Cut");
        final FloatParameterBase hiCut = new FloatParameterBase(200, 20000, 500, " Hz", 0, "Hi-Cut");

        this.monoDelay = new MonoDelayEffect(this);
        // Each block below follows one order: create the property under key plus a sub-key,
        // register it with the dispatcher, then attach it to the module under a short name.
        String key = prefix + ".Mono Delay";

        {
            final LinearInfo timeInfo = new LinearInfo(1, 1500, 12, " ms", 0, "Delay");
            // The mono and left delay-time scales set flags to 3, while the right-channel time at
            // DelayR sets 1.
            timeInfo.flags = 3;
            final Property time = host.metering.createFloat(key + ".0.Delay", timeInfo);
            messenger.register(time);
            this.monoDelay.addNamedProperty("t", time);
        }
        {
            final Property feedback = host.metering.createFloat(
                    key + ".0.Regen", new LinearInfo(1, 100, .5f, "", 0, "Feedback")
            );
            messenger.register(feedback);
            this.monoDelay.addNamedProperty("fbk", feedback);
        }
        {
            final Property loCut1 = host.metering.createFloat(key + ".0.HpfL", loCut);
            messenger.register(loCut1);
            this.monoDelay.addNamedProperty("lc", loCut1);
        }
        {
            // The hi-cut uses sub-key .2.LpfL and the lo-cut uses .0.HpfL; the stereo delay
            // repeats this pair.
            final Property hiCut1 = host.metering.createFloat(key + ".2.LpfL", hiCut);
            messenger.register(hiCut1);
            this.monoDelay.addNamedProperty("hi", hiCut1);
        }


        // The stereo delay reuses sub-keys such as .0.Delay and .0.Regen. Its keys stay distinct
        // only because the prefix here is .Delay rather than .Mono Delay.
        key = prefix + ".Delay";

        this.stereoDelay = new StereoDelayEffect(this);
        {
            final LinearInfo timeInfo = new LinearInfo(1, 1500, 12, " ms", 0, "Delay");
            timeInfo.flags = 3;
            final Property time = host.metering.createFloat(key + ".0.Delay", timeInfo);
            // Like the other properties in this bank, the stereo delay time, feedback and link
            // properties are registered with the dispatcher here.
            messenger.register(time);
            this.stereoDelay.addNamedProperty("tl", time);
        }
        {
            final LinearInfo rightInfo = new LinearInfo(1, 1500, 12, " ms", 0, "Delay");
            rightInfo.flags = 1;
            // The right time and right feedback sit under index-1 sub-keys and get their own
            // names, tr and fbkR, beside tl and fbkL.
            final Property right = host.metering.createFloat(key + ".1.DelayR", rightInfo);
            messenger.register(right);
            this.stereoDelay.addNamedProperty("tr", right);
        }
        {
            final Property left = host.metering.createFloat(
                    key + ".0.Regen", new LinearInfo(1, 100, .5f, "", 0, "Feedback")
            );
            messenger.register(left);
            this.stereoDelay.addNamedProperty("fbkL", left);
        }
        {
            final Property right = host.metering.createFloat(
                    key + ".1.Regen R", new LinearInfo(1, 100, .5f, "", 0, "Feedback")
            );
            messenger.register(right);
            this.stereoDelay.addNamedProperty("fbkR", right);
        }
        {
            // The link flag starts false. Unlike the other properties it is attached through a
            // typed key, and the returned entry is labeled Link.
            final Property link = host.metering.createBoolean(key + ".0.Param Link", false);
            messenger.register(link);
            this.stereoDelay.addTypedProperty(Params.LinkParams.linked, link).label = "Link";
        }
        {
            final Property loCut1 = host.metering.createFloat(
                    key + ".0.HpfL", loCut
            );
            messenger.register(loCut1);
            this.stereoDelay.addNamedProperty("lc", loCut1);
        }
        {
            final Property hiCut1 = host.metering.createFloat(
                    key + ".2.LpfL", hiCut
            );
            messenger.register(hiCut1);
            this.stereoDelay.addNamedProperty("hi", hiCut1);
        }

        this.chorus = new ChorusEffect(this);
        key = prefix + ".Chorus";

        {
            // Chorus rate spans 0.35 to 5 Hz and depth spans 0.1 to 3.5, both shown with one
            // decimal.
            final Property rate = host.metering.createFloat(key + ".0.Rate",
                    new LinearInfo(.35f, 5, .05f, " Hz", 1, "Rate"));
            messenger.register(rate);
            this.chorus.addNamedProperty("rate", rate);
        }
        {
            final Property depth = host.metering.createFloat(key + ".0.Depth",
                    new LinearInfo(.1f, 3.5f, .1f, "", 1, "Depth"));
            messenger.register(depth);
            this.chorus.addNamedProperty("depth", depth);
        }
        {
            // Boolean starting false, attached as saw with the label Saw.
            final Property waveform = host.metering.createBoolean(key + ".0.Waveform", false);
            messenger.register(waveform);
            this.chorus.addNamedProperty("saw", waveform).label = "Saw";
        }
        {
            final Property loCut1 = host.metering.createFloat(key + ".0.HPF", loCut);
            messenger.register(loCut1);
            this.chorus.addNamedProperty("lc", loCut1);
        }
        {
            final Property hiCut1 = host.metering.createFloat(key + ".1.LPF", hiCut);
            messenger.register(hiCut1);
            this.chorus.addNamedProperty("hi", hiCut1);
        }

        this.pitchShift = new PitchShiftEffect(this);
        key = prefix + ".PitchShift";

        {
            // Pitch shifts run from -1300 to 1300 in steps of 20 with no unit, set separately for
            // left and right.
            final Property left = host.metering.createFloat(key + ".0.Left Shift",
                    new LinearInfo(-1300, 1300, 20, "", 0, "Shift L"));
            messenger.register(left);
            this.pitchShift.addNamedProperty("lShift", left);
        }
        {
            final Property right = host.metering.createFloat(key + ".1.Right Shift",
                    new LinearInfo(-1300, 1300, 20, "", 0, "Shift R"));
            messenger.register(right);
            this.pitchShift.addNamedProperty("rShift", right);
        }

        {
            final Property loCut1 = host.metering.createFloat(key + ".0.HPF", loCut);
            messenger.register(loCut1);
            this.pitchShift.addNamedProperty("lc", loCut1);
        }
        {
            final Property hiCut1 = host.metering.createFloat(key + ".1.LPF", hiCut);
            messenger.register(hiCut1);
            this.pitchShift.addNamedProperty("hi", hiCut1);
        }

        {
            // Per-side delays run from 0 to 100 ms. The names tl and tr match the stereo delay's
            // time names, but they belong to the pitch-shift module.
            final Property delayL = host.metering.createFloat(key + ".0.Delay L",
                    new LinearInfo(0, 100, .1f, " ms", 0, "Delay L"));
            messenger.register(delayL);
            this.pitchShift.addNamedProperty("tl", delayL);
        }
        {
            final Property delayR = host.metering.createFloat(key + ".1.Delay R",
                    new LinearInfo(0, 100, .1f, " ms", 0, "Delay R"));
            messenger.register(delayR);
            this.pitchShift.addNamedProperty("tr", delayR);
        }

        key = prefix + ".D-Reverb";
        this.denseReverb = new DenseReverbEffect(this);
        {
            // Reverb time spans 0.33 to 10 s on a FloatParameterBase, like the frequency controls.
            // The remaining dense-reverb controls use linear scales.
            final Property reverbTime = host.metering.createFloat(key + ".0.Rev Time",
                    new FloatParameterBase(.33f, 10, 100, " s", 1, "Reverb"));
            messenger.register(reverbTime);
            this.denseReverb.addNamedProperty("decay", reverbTime);
        }
        {
            final Property preDelay = host.metering.createFloat(key + ".0.Initial Delay",
                    new LinearInfo(0, 200, .5f, " ms", 1, "Init Delay"));
            messenger.register(preDelay);
            this.denseReverb.addNamedProperty("pDly", preDelay);
        }
        {
            final Property highRatio = host.metering.createFloat(key + ".0.Hi Ratio",
                    new LinearInfo(0.1f, 1, 0.05f, "", 2, "High Ratio"));
            messenger.register(highRatio);
            this.denseReverb.addNamedProperty("hiRatio", highRatio);
        }
        {
            final Property diffusion = host.metering.createFloat(key + ".0.Diffusion",
                    new LinearInfo(0, 10, .1f, "", 1, "Diffusion"));
            messenger.register(diffusion);
            this.denseReverb.addNamedProperty("diff", diffusion);
        }
        {
            final Property reverbDelay = host.metering.createFloat(key + ".0.Reverb Delay",
                    new LinearInfo(0, 100, .5f, " ms", 1, "Reverb Delay"));
            messenger.register(reverbDelay);
            this.denseReverb.addNamedProperty("t", reverbDelay);
        }
        {
            final Property er = host.metering.createFloat(key + ".0.ER",
                    new LinearInfo(0, 100, .5f, " ms", 1, "Early Reflect"));
            messenger.register(er);
            this.denseReverb.addNamedProperty("er", er);
        }
        {
            final Property loCut1 = host.metering.createFloat(key + ".0.HPF", loCut);
            messenger.register(loCut1);
            this.denseReverb.addNamedProperty("lc", loCut1);
        }
        {
            final Property hiCut1 = host.metering.createFloat(key + ".1.LPF", hiCut);
            messenger.register(hiCut1);
            this.denseReverb.addNamedProperty("hi", hiCut1);
        }

        key = prefix + ".L-Reverb";
        this.lushReverb = new LushReverbEffect(this);
        {
            // Size spans 22.5 to 39.1 in steps of 0.1.
            final Property size = host.metering.createFloat(key + ".0.Size",
                    new LinearInfo(22.5f, 39.1f, 0.1f, "", 1, "Size"));
            messenger.register(size);
            this.lushReverb.addNamedProperty("size", size);
        }
        {
            final Property preDelay = host.metering.createFloat(key + ".0.Pre Delay",
                    new LinearInfo(0, 200, .5f, " ms", 1, "Pre Delay"));
            messenger.register(preDelay);
            this.lushReverb.addNamedProperty("pDly", preDelay);
        }
        {
            // Low and high reverb times each span 0.2 to 4. The crossover between them, below,
            // spans 100 to 12000 Hz.
            final Property loRevTime = host.metering.createFloat(key + ".0.Low Rev Time",
                    new FloatParameterBase(.2f, 4, 100, " ms", 0, "Low Reverb"));
            messenger.register(loRevTime);
            this.lushReverb.addNamedProperty("loRevT", loRevTime);
        }
        {
            final Property xOver = host.metering.createFloat(key + ".0.X-over",
                    new FloatParameterBase(100, 12000, 200, " Hz", 0, "X-Over"));
            messenger.register(xOver);
            this.lushReverb.addNamedProperty("xover", xOver);
        }
        {
            final Property hiRevTime = host.metering.createFloat(key + ".1.High Rev Time",
                    new FloatParameterBase(.2f, 4, 100, " ms", 0, "High Reverb"));
            messenger.register(hiRevTime);
            this.lushReverb.addNamedProperty("hiRevT", hiRevTime);
        }
        {
            final Property diffusion = host.metering.createFloat(key + ".0.Diffusion",
                    new LinearInfo(0, 100, .5f, " ms", 1, "Diffusion"));
            messenger.register(diffusion);
            this.lushReverb.addNamedProperty("diff", diffusion);
        }
        {
            final Property loCut1 = host.metering.createFloat(key + ".0.HPF", loCut);
            messenger.register(loCut1);
            this.lushReverb.addNamedProperty("lc", loCut1);
        }
        {
            final Property hiCut1 = host.metering.createFloat(key + ".1.LPF", hiCut);
            messenger.register(hiCut1);
            this.lushReverb.addNamedProperty("hi", hiCut1);
        }

        // The listener is attached only after every module has its properties, and before
        // setValue, so it is in place when the mode is set to 4. In getModule's numbering, 4 is
        // the dense reverb.
        modeParameter.addListener((DataListener) this);
        modeParameter.setValue(4, null);
    }

    @Override
    public final EffectNode<?> getModule(final int index) {
        // Indexes 1 to 6 return the fixed modules. Any other index, including 0 and 7, returns a
        // new empty ModuleSlot on each call.
        switch (index) {
            case 1:
                return chorus;
            case 2:
                return stereoDelay;
            case 3:
                return pitchShift;
            case 4:
                return denseReverb;
            case 5:
                return lushReverb;
            case 6:
                return monoDelay;
            default:
                return new ModuleSlot(this);
        }
    }

    @Override
    public final ParameterInfo[] getPorts() {
        // Index order handed to toPorts: chorus, mono delay, stereo delay, pitch shift, dense
        // reverb, lush reverb, then 0, the empty slot.
        return toPorts(new int[] { 1, 6, 2, 3, 4, 5, 0 });
    }
}
