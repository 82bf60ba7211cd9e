/*
 * Builds the dynamics section of a send effect strip. It creates properties keyed by the strip's
 * base path plus ".dyn", registers each one with the strip's dispatcher and exposes them as
 * fields. This object listens to a numeric model selector, which decides which modules go into
 * catalog; the value 18 adds a CompressorModule. The constructor applies the initial model value
 * directly, and dataChanged handles later values. Band handling is minimal: two bands are reported
 * and applyBand does nothing.
 */
package lorviDex.dynamics6;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.channel5.Channel;
import lorviDex.channelstrip2.EqSectionBase;
import lorviDex.choice.Choices;
import lorviDex.compressor3.GainReductionModule;
import lorviDex.compressor3.CompressorModule;
import lorviDex.data.AdapterFactory;
import lorviDex.data.DataAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.effect.SendEffectStrip;
import lorviDex.items.ListItem;
import lorviDex.mapping.IndexedProperty;
import lorviDex.model2.FloatValue;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.params5.CompDepthParam;
import lorviDex.params5.CompThresholdParam;
import lorviDex.params5.NamedPercentParam;
import lorviDex.params5.ConsoleProcessingContext;
import lorviDex.consoles.RoutingBase;

public final class DynamicsPlugin extends EqSectionBase implements DataListener {
    public final Property<Float> threshold;
    public final Property<Float> depth;
    public final Property<Boolean> fastMode;
    public final Property<Boolean> peakMode;
    public final Property<Float> inputGain;
    public final Property<Float> peakReduction;
    public final Property<Integer> meter;
    private final FloatValue listeners = new FloatValue();

    public DynamicsPlugin(SendEffectStrip strip, Channel chan) {
        // strip.style must be a ConsoleProcessingContext and strip.context a RoutingBase;
        // otherwise the casts throw ClassCastException.
        super((ConsoleProcessingContext) strip.style, chan);
        Dispatcher dispatcher = strip.factory;
        AdapterFactory factory = ((RoutingBase) strip.context).adapters;
        // Every key below shares this prefix; for a base path P the threshold key is P.dyn.thr.
        String prefix = strip.idGen.getBasePath() + ".dyn";

        Property on = factory.createBoolean(prefix + ".on", false);
        setOnSwitch(on);
        dispatcher.register(on);

        threshold = factory.createFloatWith(prefix + ".thr", 0.0f, new CompThresholdParam());
        dispatcher.register(threshold);

        depth = factory.createFloatWith(prefix + ".depth", 0.0f, new CompDepthParam());
        dispatcher.register(depth);

        fastMode = factory.createBoolean(prefix + ".fast", false);
        dispatcher.register(fastMode);

        peakMode = factory.createBoolean(prefix + ".peak", false);
        dispatcher.register(peakMode);

        inputGain = factory.createFloatWith(prefix + ".ingain", 0.0f, new NamedPercentParam("Gain"));
        dispatcher.register(inputGain);

        peakReduction = factory.createFloatWith(prefix + ".cpeak", 0.0f, new NamedPercentParam("Peak Reduction"));
        dispatcher.register(peakReduction);

        // The mode is stored as a string and exposed as an index into GainReductionModule.modes.
        Property modeProp = factory.createString(prefix + ".cmode", "COMP", new ListItem[0]);
        dispatcher.register(modeProp);
        meter = new IndexedProperty(modeProp, GainReductionModule.modes, (Choices) null);

        // The model offers a single choice, "PSE / LA", whose value 18 is also the initial value
        // passed to ofNumber.
        this.model = DataAdapter.ofNumber(18, new AssistOption(
                "Model",
                new ChoiceItem[]{
                        new ChoiceItem("PSE / LA", 18, 18),
                }
        ));
        attach(this.model);
        model.addListener((DataListener) this);
        // Applies the model value present at construction; dataChanged handles values set
        // afterwards.
        onModelChanged(model.getValue());
    }

    /**
     * Each call with 18 adds a new CompressorModule to catalog; any other value changes nothing.
     * num is unboxed for the comparison, so null throws NullPointerException.
     */
    private void onModelChanged(Integer num) {
        if (num == 18) {
            this.catalog.add(new CompressorModule(this));
        }
    }

    @Override
    public final FloatValue buildState() {
        // Returns the same FloatValue instance on every call.
        return this.listeners;
    }

    @Override
    public final int getBandCount() {
        return 2;
    }

    @Override
    public final boolean isBandActive(int i) {
        // Only index 2 counts as active; every other index, including 0 and 1, returns false.
        if (i == 2) {
            return true;
        }
        return false;
    }

    @Override
    public final void applyBand(int i) {

    }

    @Override

    public final Property<Float> getInputGain() {
        return this.inputGain;
    }

    @Override
    public final void dataChanged(Object newValue, Object origin) {
        // newValue is cast to Integer, so a value of any other type throws ClassCastException;
        // origin is ignored.
        onModelChanged((Integer) newValue);
    }
}
