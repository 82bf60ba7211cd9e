/*
 * Holds the per-model compressor parameters and installs, on the target channel, the
 * DynamicsControls set for whichever compressor model is selected. CompressorBuilder first fills
 * the package-private fields and fallback, then calls setMode, and then calls applyModel once.
 * After that, dataChanged calls applyModel with each new selector value. For models 1 to 10,
 * applyModel builds a fresh set that shares enable, meter and sidechain with the fallback. Its
 * other controls are either model-specific properties or wrappers that pair a fallback control
 * with a named settings entry. Any other model number installs the fallback itself.
 */
package lorviDex.compressor4;

import lorviDex.bindings.FilterSection;
import lorviDex.bindings.ParameterBinding;
import lorviDex.bindings.Selectors.AssistSelector;
import lorviDex.channel5.Channel;
import lorviDex.control.Controllable;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.datamodel.ContainerNode;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.processing.ProcessingContext;
import lorviDex.channel6.DynamicsControls;

public final class CompressorModeHandler extends ContainerNode implements DataListener, Controllable {
    /**
     * These fields are package-private so the builder in this package can assign them after
     * construction; in this class only applyModel reads them.
     */
    Property<Integer> optionMode;
    Property<Float> peakReduction, fetGainIn, fetGainOut, britMakeup, clRecovery;
    Property<Float> compression160, everGainReduction, fcTimeConstant;
    Property<Integer> tbMode, compMode;
    /**
     * This is the generic control set. It must be non-null before applyModel runs, since every
     * branch reads from it.
     */
    DynamicsControls fallback;
    /**
     * Set only through setMode; applyModel dereferences it, so setMode must be called before the
     * first applyModel.
     */
    private Property<Integer> compModel;
    private final Channel target;
    /**
     * This context supplies the model-specific descriptors by name, such as "britCompThr" or
     * "vt1CompRatio", that the wrappers pair with fallback controls.
     */
    private final ProcessingContext settingsStore;

    public CompressorModeHandler(Channel target, ProcessingContext settingsStore) {
        this.target = target;
        this.settingsStore = settingsStore;
    }

    @Override
    public final void setMode(Property<Integer> compModel) {
        // Runs the interface's default behaviour and then keeps its own reference, which getMode
        // returns and applyModel uses.
        Controllable.super.setMode(compModel);
        this.compModel = compModel;
    }

    @Override
    public final Property<Integer> getMode() {
        return compModel;
    }

    /**
     * The incoming value is physical. It is converted to a model number with the selector's own
     * value type and cast to int, so a fractional result truncates toward zero. A null mode throws
     * a NullPointerException when it is unboxed by intValue().
     */
    public final void applyModel(Integer mode) {

        // Each numbered case leaves both locals pointing at the same new set and channelTarget at
        // target. The single setDynamics call after the switch then installs it.
        DynamicsControls controlsCopy, controlsSnapshot;

        Channel channelTarget;

        // Each compressor model maps its own parameters onto the generic dynamics controls.
        switch ((int) compModel.getValueType().fromPhysical(mode.intValue())) {
            // Model 1 sets only enable, meter, sidechain, gain, mode and threshold. Its threshold
            // is peakReduction rather than the fallback threshold, and its mode is compMode
            // offered as Comp (0) or Limit (1). Attack, release and ratio are not set on this set.
            case 1:
                (controlsCopy = new DynamicsControls()).setEnabled(fallback.getEnabled());
                controlsCopy.meter = fallback.meter;
                controlsCopy.setSidechain(fallback.getSidechain());

                controlsCopy.setGain(new AssistSelector(fallback.getGain(), settingsStore.getParam("tubeGain")));
                controlsCopy.setMode(new AssistSelector(compMode, new AssistOption("Mode", new ChoiceItem[] {new ChoiceItem("Comp", 0, 0), new ChoiceItem("Limit", 1, 1)})));
                controlsCopy.setThreshold(new AssistSelector(peakReduction, settingsStore.getParam("peakReduc")));
                channelTarget = target;
                controlsSnapshot = controlsCopy;
                break;
            // Model 2 reuses the fallback attack and release unchanged. It maps gain to fetGainOut
            // and threshold to fetGainIn. Its ratio is the fallback ratio bound to "fetCompRatio"
            // inside a FilterSection.
            case 2:
                controlsCopy = new DynamicsControls();

                controlsCopy.setEnabled(fallback.getEnabled());
                controlsCopy.meter = fallback.meter;
                controlsCopy.setSidechain(fallback.getSidechain());
                controlsCopy.setAttack(fallback.getAttack());
                controlsCopy.setRelease(fallback.getRelease());
                controlsCopy.setGain(fetGainOut);
                controlsCopy.setThreshold(fetGainIn);
                controlsCopy.setRatio(new FilterSection(new ParameterBinding(fallback.getRatio(), settingsStore.getParam("fetCompRatio"))));

                channelTarget = target;
                controlsSnapshot = controlsCopy;
                break;
            // Model 3 wraps the fallback threshold, attack, release and ratio with its own "brit"
            // entries, and uses britMakeup as the gain.
            case 3:
                controlsCopy = new DynamicsControls();
                controlsCopy.setEnabled(fallback.getEnabled());
                controlsCopy.meter = fallback.meter;
                controlsCopy.setSidechain(fallback.getSidechain());
                controlsCopy.setThreshold(new AssistSelector(fallback.getThreshold(), settingsStore.getParam("britCompThr")));
                controlsCopy.setAttack(new AssistSelector(fallback.getAttack(), settingsStore.getParam("britCompAtt")));
                controlsCopy.setRelease(new AssistSelector(fallback.getRelease(), settingsStore.getParam("britCompRel")));
                controlsCopy.setRatio(new AssistSelector(fallback.getRatio(), settingsStore.getParam("britCompRatio")));
                controlsCopy.setGain(britMakeup);
                channelTarget = target;
                controlsSnapshot = controlsCopy;
                break;
            // Model 4 uses clRecovery as its release and sets no attack. Threshold, ratio and gain
            // wrap the fallback controls with "cl" entries.
            case 4:
                controlsCopy = new DynamicsControls();
                controlsCopy.setEnabled(fallback.getEnabled());
                controlsCopy.meter = fallback.meter;
                controlsCopy.setSidechain(fallback.getSidechain());
                controlsCopy.setRelease(clRecovery);
                controlsCopy.setThreshold(new AssistSelector(fallback.getThreshold(), settingsStore.getParam("clCompThr")));
                controlsCopy.setRatio(new AssistSelector(fallback.getRatio(), settingsStore.getParam("clCompRatio")));
                controlsCopy.setGain(new AssistSelector(fallback.getGain(), settingsStore.getParam("clCompGain")));
                channelTarget = target;
                controlsSnapshot = controlsCopy;
                break;
            // Model 5 uses compression160 directly as the ratio. It sets no attack or release.
            case 5:
                controlsCopy = new DynamicsControls();
                controlsCopy.setEnabled(fallback.getEnabled());
                controlsCopy.meter = fallback.meter;
                controlsCopy.setSidechain(fallback.getSidechain());
                controlsCopy.setThreshold(new AssistSelector(fallback.getThreshold(), settingsStore.getParam("160CompThr")));
                controlsCopy.setRatio(compression160);
                controlsCopy.setGain(new AssistSelector(fallback.getGain(), settingsStore.getParam("160CompGain")));
                channelTarget = target;
                controlsSnapshot = controlsCopy;
                break;
            // Model 6 takes its threshold from everGainReduction. Its attack and release are
            // FilterSection-wrapped bindings of the fallback controls.
            case 6:
                controlsCopy = new DynamicsControls();
                controlsCopy.setEnabled(fallback.getEnabled());
                controlsCopy.meter = fallback.meter;
                controlsCopy.setSidechain(fallback.getSidechain());
                controlsCopy.setThreshold(everGainReduction);
                controlsCopy.setGain(new AssistSelector(fallback.getGain(), settingsStore.getParam("everCompGain")));
                controlsCopy.setAttack(new FilterSection(new ParameterBinding(fallback.getAttack(), settingsStore.getParam("everCompAtt"))));
                controlsCopy.setRelease(new FilterSection(new ParameterBinding(fallback.getRelease(), settingsStore.getParam("everCompRel"))));
                channelTarget = target;
                controlsSnapshot = controlsCopy;
                break;
            // Model 7 puts fcTimeConstant on the attack slot and sets no ratio or release.
            case 7:
                controlsCopy = new DynamicsControls();
                controlsCopy.setEnabled(fallback.getEnabled());
                controlsCopy.meter = fallback.meter;
                controlsCopy.setSidechain(fallback.getSidechain());
                controlsCopy.setThreshold(new AssistSelector(fallback.getThreshold(), settingsStore.getParam("fcCompThr")));
                controlsCopy.setGain(new AssistSelector(fallback.getGain(), settingsStore.getParam("fcCompGain")));
                controlsCopy.setAttack(fcTimeConstant);
                channelTarget = target;
                controlsSnapshot = controlsCopy;
                break;
            // Model 8 wraps all five fallback controls with "tb" entries. It is the only model
            // here that uses tbMode as the mode control.
            case 8:
                controlsCopy = new DynamicsControls();
                controlsCopy.setEnabled(fallback.getEnabled());
                controlsCopy.meter = fallback.meter;
                controlsCopy.setSidechain(fallback.getSidechain());
                controlsCopy.setGain(new AssistSelector(fallback.getGain(), settingsStore.getParam("tbCompGain")));
                controlsCopy.setThreshold(new AssistSelector(fallback.getThreshold(), settingsStore.getParam("tbCompThr")));
                controlsCopy.setAttack(new AssistSelector(fallback.getAttack(), settingsStore.getParam("tbCompAtt")));
                controlsCopy.setRelease(new AssistSelector(fallback.getRelease(), settingsStore.getParam("tbCompRel")));
                controlsCopy.setRatio(new AssistSelector(fallback.getRatio(), settingsStore.getParam("tbCompRatio")));
                controlsCopy.setMode(tbMode);
                channelTarget = target;
                controlsSnapshot = controlsCopy;
                break;
            // Model 9's gain wraps britMakeup, the property model 3 uses, rather than the fallback
            // gain, so the two models share that value. Model 9 sets no ratio.
            case 9:
                controlsCopy = new DynamicsControls();
                controlsCopy.setEnabled(fallback.getEnabled());
                controlsCopy.meter = fallback.meter;
                controlsCopy.setSidechain(fallback.getSidechain());
                controlsCopy.setThreshold(new AssistSelector(fallback.getThreshold(), settingsStore.getParam("rc5CompThr")));
                controlsCopy.setAttack(new AssistSelector(fallback.getAttack(), settingsStore.getParam("rc5CompAtt")));
                controlsCopy.setRelease(new AssistSelector(fallback.getRelease(), settingsStore.getParam("rc5CompRel")));
                controlsCopy.setGain(new AssistSelector(britMakeup, settingsStore.getParam("rc5CompGain")));
                channelTarget = target;
                controlsSnapshot = controlsCopy;
                break;
            // Model 10 wraps all five fallback controls with "vt1" entries and sets no mode.
            case 10:
                controlsCopy = new DynamicsControls();
                controlsCopy.setEnabled(fallback.getEnabled());
                controlsCopy.meter = fallback.meter;
                controlsCopy.setSidechain(fallback.getSidechain());
                controlsCopy.setThreshold(new AssistSelector(fallback.getThreshold(), settingsStore.getParam("vt1CompThr")));
                controlsCopy.setAttack(new AssistSelector(fallback.getAttack(), settingsStore.getParam("vt1CompAtt")));
                controlsCopy.setRelease(new AssistSelector(fallback.getRelease(), settingsStore.getParam("vt1CompRel")));
                controlsCopy.setGain(new AssistSelector(fallback.getGain(), settingsStore.getParam("vt1CompGain")));
                controlsCopy.setRatio(new AssistSelector(fallback.getRatio(), settingsStore.getParam("vt1CompRatio")));
                channelTarget = target;
                controlsSnapshot = controlsCopy;
                break;
            // Any number outside 1 to 10, for example 0, installs the generic fallback set itself.
            // The early return skips the shared install below.
            default:
                target.setDynamics(fallback);
                return;
        }
        // This is the single install point for all numbered models.
        channelTarget.setDynamics(controlsSnapshot);
    }

    @Override
    public final void dataChanged(Object value, Object source) {
        applyModel((Integer) value);
    }
}
