/*
 * Scrolls the root module's offset property by a signed step count each time the layer is
 * triggered. start caches the root module, which toggle then uses. steps is saved under "steps"
 * and offered in the editor as -8 to 8, without 0.
 */
package lorviDex.controls;

import lorviDex.action2.ActionNode;
import lorviDex.devson.DevsonObject;
import lorviDex.layer.Parameter2;
import lorviDex.mix2.MixContext;
import lorviDex.observe.Property;
import lorviDex.settings4.ItemList;
import lorviDex.track.TrackHost;

/**
 * Moves the root module's selected position by a fixed number of steps,
 * clamped to its item range.
 */
public final class MidiScrollLayer extends Parameter2 {
    // amount of steps to scroll
    public int steps = 1;

    /**
     * Set in start, so start must run before toggle or handleValue.
     */
    private TrackHost midiScroller;

    public MidiScrollLayer(MixContext context) {
        super("midiScrollLayer", context);
    }

    @Override
    public final String getLabel() {
        return "Scroll " + formatScrollLabel(steps);
    }

    @Override
    public final String getValueText() {
        return "";
    }

    @Override
    public final ItemList<ActionNode> createBuffer() {
        var buf = super.createBuffer();
        var steps = ActionNode.create("Steps").setKey("steps").setChannel(1);
        // Zero is skipped because it would not move the position.
        for (var i = -8; i <= 8; i++) {
            if (i == 0) continue;
            steps.withProvider(ActionNode.create(formatScrollLabel(i)).setValue(i));
        }
        buf.add(steps);
        return buf;
    }

    private static String formatScrollLabel(int steps) {
        // Example: -3 gives "to left 3" and 2 gives "to right 2".
        return steps < 0 ? "to left " + (-steps) : "to right " + steps;
    }

    @Override
    public final void onItemRemoved(DevsonObject settings) {
        settings.putInt("steps", steps);
    }

    @Override
    public final void readProperties(DevsonObject settings) {
        steps = settings.getInt("steps", steps);
    }

    @Override
    public final void start() {
        midiScroller = context.getRootModule();
        super.start();
    }

    @Override
    public final float getNormalized() {
        return 0.0f;
    }

    @Override
    public final boolean isOn() {
        return false;
    }

    @Override
    public final void toggle(Object src) {
        Property prop = midiScroller.getOffsetProperty();
        if (prop == null)
            return;
        // The property's value is cast to Integer, so it must hold one.
        int pos = (Integer) prop.getValue();
        int len = midiScroller.getLayer().getItems().size();
        // Example: with 10 items, position 8 and steps 3, min(9, 11) gives 9. With no items,
        // min(-1, ...) is below zero and max brings it to 0.
        pos = Math.max(0, Math.min(len - 1, pos + steps));
        prop.setValue(pos, this);
    }

    @Override
    public final void step(int dir) {

    }

    @Override
    public final boolean handleValue(boolean force, Object src) {
        // force is ignored, so every call scrolls once.
        toggle(this);
        return false;
    }

    @Override
    public final void setNormalized(float value, Object src) {

    }
}
