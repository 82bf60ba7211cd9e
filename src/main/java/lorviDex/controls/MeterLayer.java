/*
 * Publishes one meter curve of a channel as this layer's payload, with the channel chosen by
 * either a fixed or a dynamic channel selector. readProperties builds the selector that sourceType
 * names and registers this layer as its listener. On each selector change, onValueChanged reads
 * the selector's channel, picks the curve named by meterType and publishes it. start and stop are
 * forwarded to the selector, and toSettings merges the layer's own settings after the selector's.
 */
package lorviDex.controls;

import lorviDex.action2.ActionNode;
import lorviDex.channel5.Channel;
import lorviDex.devson.DevsonObject;
import lorviDex.layer.Parameter2;
import lorviDex.layer.ParameterListener;
import lorviDex.model2.FloatValue;
import lorviDex.mix2.MixContext;
import lorviDex.settings4.ItemList;

public final class MeterLayer extends Parameter2 implements ParameterListener {
    /**
     * Any value other than "dynamic" produces a ChannelSelector, so "fixed" and unknown values
     * behave alike.
     */
    private String sourceType = "fixed";
    /**
     * Unrecognised meter types fall through to the channel's input curve in onValueChanged.
     */
    private String meterType = "mixerL";

    /**
     * Null until readProperties runs. reset dereferences it without a check, so readProperties
     * must have run first.
     */
    private Parameter2 selector;
    private FloatValue payload;
    private Channel channel;

    public MeterLayer(MixContext root) {
        super("chMeters", root);
    }

    @Override
    public final void reset() {
        selector.reset();
    }

    @Override
    public final String getLabel() {
        return "Meter";
    }

    @Override
    public final String getValueText() {
        return "";
    }

    @Override
    public final String getVarName() {
        return "Meter";
    }

    @Override
    public final boolean handleValue(boolean force, Object src) {
        return false;
    }

    @Override
    public final void start() {
        // With no selector the layer returns before super.start, so it is not started at all.
        if (selector == null) return;
        selector.enqueueStart();
        super.start();
    }

    @Override
    public final void stop() {
        if (selector != null) {
            selector.enqueueStop();
        }
        super.stop();
    }

    @Override
    public final ItemList<ActionNode> createBuffer() {
        var buf = super.createBuffer();
        var chTypes = ActionNode.create("Channel").setKey("sourceType");
        // Throwaway selectors are built only to borrow the first node of their buffers. Each
        // choice reuses that node's key and children, and its value "dynamic" or "fixed" is what
        // readProperties later compares against.
        var chTypesDynamic = new DynamicChannelSelector(context).createBuffer().items.get(0);
        var dynamic = ActionNode.create("Dynamic channel").setKey(chTypesDynamic.key).setValue("dynamic");
        dynamic.children.addAll(chTypesDynamic.children);
        chTypes.withProvider(dynamic);
        var chTypesStatic = new ChannelSelector(context).createBuffer().items.get(0);
        var fixed = ActionNode.create("Fixed channel").setKey(chTypesStatic.key).setValue("fixed");
        fixed.children.addAll(chTypesStatic.children);
        chTypes.withProvider(fixed);
        buf.add(chTypes);
        // These values are the cases matched in onValueChanged; "mixerL" has no case of its own
        // and uses the default branch.
        var meterType = ActionNode.create("Meter").setKey("meterType")
                .withProvider(ActionNode.create("Mixer L").setValue("mixerL"))
                .withProvider(ActionNode.create("Mixer R").setValue("mixerR"))
                .withProvider(ActionNode.create("Pre Fader L").setValue("inL"))
                .withProvider(ActionNode.create("Pre Fader R").setValue("inR"))
                .withProvider(ActionNode.create("Post Fader L").setValue("outL"))
                .withProvider(ActionNode.create("Post Fader R").setValue("outR"))
                .withProvider(ActionNode.create("Gate GR").setValue("grGate"))
                .withProvider(ActionNode.create("Comp GR").setValue("grDyn"));
        buf.add(meterType);
        return buf;
    }

    @Override
    public final DevsonObject toSettings() {
        // The selector's channel settings come first, and the layer's own settings are put in
        // after them.
        var settings = selector != null ? selector.toSettings() : new DevsonObject();
        settings.putAll(super.toSettings());
        return settings;
    }

    @Override
    public final void onItemRemoved(DevsonObject settings) {
        settings.putString("sourceType", sourceType);
        settings.putString("meterType", meterType);
    }

    @Override
    public final void readProperties(DevsonObject settings) {
        sourceType = settings.getString("sourceType", sourceType);
        meterType = settings.getString("meterType", meterType);
        if (sourceType.equals("dynamic")) {
            selector = new DynamicChannelSelector(context);
            // The selector receives the same settings object, so it reads its channel keys from
            // this layer's stored settings.
            selector.onItemAdded(settings);
        } else {
            selector = new ChannelSelector(context);
            selector.onItemAdded(settings);
        }
        selector.addListener(this);
    }

    @Override
    public final Object getPayload() {
        return payload;
    }

    @Override
    public final Channel getFormatter() {
        return channel;
    }

    @Override
    public final int getFlags() {
        return 3;
    }

    @Override
    public final float getNormalized() {
        return 0;
    }

    @Override
    public final boolean isOn() {
        return false;
    }

    @Override
    public final void toggle(Object src) {
    }

    @Override
    public final void step(int dir) {
    }

    @Override
    public final void setNormalized(float value, Object src) {
    }

    @Override
    public final void onValueChanged(Object payload, int flags) {
        // Example: with meterType "grDyn" and a channel without dynamics, the payload becomes
        // null; a null channel also gives a null payload. The value is published in every case,
        // with this layer as the source.
        var ch = channel = selector.getFormatter();
        this.payload = ch == null ? null : switch (meterType) {
            case "grGate" -> ch.gate == null ? null : ch.gate.meter;
            case "grDyn" -> ch.dynamics == null ? null : ch.dynamics.meter;
            case "inL" -> ch.curveIn;
            case "inR" -> ch.curveOut;
            case "outL" -> ch.curveInAlt;
            case "outR" -> ch.curveOutAlt;
            case "mixerR" -> ch.getOutputCurve();
            default -> ch.getInputCurve();
        };
        super.changeValue(true, false, this, 0);
    }

    @Override
    public final void onActiveChanged(boolean active) {
    }

    @Override
    public final void onRepaint() {
    }
}
