package lorviDex.channelstrip2;

import lorviDex.channel6.SidechainSource;
import lorviDex.params5.BandContext;

import lorviDex.fxrack.EffectContext;
import lorviDex.control.ModelControls;
import lorviDex.observe.Property;
import lorviDex.model2.FloatValue;
import lorviDex.nodeinfo.NodeInfo;
import lorviDex.params.FloatParam;
import lorviDex.params.Param;
import lorviDex.params5.ConsoleProcessingContext;
import lorviDex.persist.Persist;
import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.ParamAccess;

public abstract class EqSectionBase extends ContainerNode implements ModelControls, RawEqControls {

    public final Channel catalog;

    @Persist(flags = 2, key = "mdl")
    public Property<Integer> model;

    @Persist(flags = 2, key = "on")
    private Property<Boolean> onSwitch;

    @Persist(key = "raw")
    public FloatParam[] rawBands;

    public SourceSelector sourceSelector;

    public final ConsoleProcessingContext host;

    public final FloatValue stateHolder = new FloatValue();

    /** The ranges the section's modules bind their band knobs with, from the console's controls. */
    public final BandContext paramSet;

    /** The sidechain source of the section, where its owner sets one. */
    public SidechainSource sidechain;

    /**
     * Create the model.
     *
     * @param host host
     */
    public EqSectionBase(ConsoleProcessingContext host, Channel catalog) {
        this.catalog = catalog;
        this.host = host;
        this.paramSet = new BandContext(host);
    }

    /**
     * Create the model from an effect context.
     *
     * @param lineEntry context
     */
    public EqSectionBase(EffectContext lineEntry) {
        this.catalog = null;
        this.host = lineEntry.host;
        this.paramSet = new BandContext(host);
        // Raw bands come from the context here; the other constructor leaves rawBands null until
        // initRawBands is called.
        initRawBands(lineEntry.factories);
    }

    /**
     * Each band is exposed by its index under a child node keyed "raw".
     */
    protected final void initRawBands(FloatParam[] bands) {
        rawBands = bands;
        final ContainerNode node = new ContainerNode();
        final NodeInfo info = node.getProperty();
        info.key = "raw";
        info.commit();

        for (int i = 0; i < bands.length; i++) {
            node.addChild(new ParamAccess(new Param(String.valueOf(i)), bands[i]), false);
        }
        addChild(node, false);
    }

    public final void setSourceSelector(SourceSelector selector) {
        // The selector is always stored under the key "key".
        selector.getProperty().key = "key";
        addChild(selector, false);
        sourceSelector = selector;
    }

    @Override public FloatParam[] getBands() {
        return rawBands;
    }

    @Override public Property<Boolean> getOnSwitch() {
        return onSwitch;
    }

    /** The section's input gate: its on switch, which the modules use as bypass and enabled flag. */
    public final Property<Boolean> getInputGate() {
        return onSwitch;
    }

    /** The state the section's modules keep their values in, as {@link #buildState()} gives it. */
    public final FloatValue getParamSet() {
        return buildState();
    }

    @Override public Property<Float> getFrequency() {
        // There is no frequency control here, so this always returns null.
        return null;
    }

    /** There is no Q control here unless a subclass brings one. */
    @Override public Property<Float> getQ() {
        return null;
    }

    /** The section's gain control, or null when it offers none (the default). */
    public Property<Float> getGain() {
        return null;
    }

    /** The section's threshold control, or null when it offers none (the default). */
    public Property<Float> getThreshold() {
        return null;
    }

    /** Input gain, if the section has one; sections with an input gain control override this. */
    public Property<Float> getInputGain() {
        return null;
    }

    @Override public Property<Integer> getModel() {
        return model;
    }

    /** The section's mode is its model choice, so mode selectors switch the model. */
    @Override public Property<Integer> getMode() {
        return model;
    }

    /**
     * Bound under the enabled key and stored, so getOnSwitch returns the same property.
     */
    public final void setOnSwitch(Property<Boolean> onSwitch) {
        addTypedProperty(Params.enabled, onSwitch);
        this.onSwitch = onSwitch;
    }

    /**
     * Makes the given parameter the section's model selector (the value {@link #getModel()}
     * returns) and binds it in the node under the model key.
     */
    protected final void attach(Property<Integer> model) {
        addTypedProperty(lorviDex.channel6.Params.model, model);
        this.model = model;
    }

    public abstract FloatValue buildState();
}
