/*
 * Drives its target parameters toward configured values with an animated fade. In absolute mode a
 * press moves every ranged target to onValue and a release moves it to offValue. In relative and
 * increment modes the targets move by plus or minus onValue from their current value. handleValue
 * builds one tween per ranged target in the fader and starts it. The settings are written by
 * onItemRemoved and read back by readProperties, and start rebuilds the fader so that a newly read
 * fade time takes effect.
 */
package lorviDex.action;

import lorviDex.action2.ActionNode;
import lorviDex.choice.Choices;
import lorviDex.devson.DevsonObject;
import lorviDex.geometry.GeoMath;
import lorviDex.actions2.ActionSet;
import lorviDex.actions2.ItemList;
import lorviDex.layer.Parameter2;
import lorviDex.mix2.MixContext;
import lorviDex.format.Formatter2;
import lorviDex.property.FloatProperty;
import lorviDex.timing2.Animator;

public final class SetValueAction extends SlotAction implements Animator.AnimatorListener {
    /**
     * These field defaults hold only until readProperties runs, which falls back to 1 for onValue,
     * 0 for offValue and 0 for the fade time.
     */
    float onValue = -5.0f;
    float offValue = -10.0f;
    float fadeMs = 150.0f;
    /**
     * In relative mode this is the direction of the last move and is what isOn returns; in the
     * other modes onValueChanged uses it as the last seen isOn result.
     */
    private boolean relativeDir;
    /**
     * One of "abs", "rel" or "inc", the values offered by createBuffer.
     */
    private String mode = "abs";
    private Animator fader;

    public SetValueAction(final MixContext context) {
        this(context, "setValue", 2);
    }

    public SetValueAction(final MixContext context, final String key, final int priority) {
        super(key, context);
        // A zero-length fader exists from construction, so stop and handleValue have an object to
        // work on before start replaces it.
        this.fader = new Animator(0.0f);
        final ActionSet actionSet = new ActionSet("main", "Action", 20, new int[]{2, 4}, new int[]{priority});
        actionSet.items.listener = this;
        this.slots.add(actionSet);
    }

    @Override
    public final String getLabel() {
        if ("abs".equals(this.mode)) {
            return "Set value to " + Formatter2.formatDecimal(this.onValue, 0, false);
        }
        return "Set value " + Formatter2.formatDecimal(this.onValue, 0, true);
    }

    @Override
    public final String getValueText() {
        return "";
    }

    @Override
    public final void start() {
        (this.fader = new Animator(this.fadeMs)).listener = this;
        super.start();
    }

    @Override
    public final void stop() {
        this.fader.stopAndClear();
        // Here onItemRemoved receives a Parameter2, so it resolves to the listener detach
        // inherited from SlotAction, not to the settings writer below.
        for (final Parameter2 item : this.slots.get(0).items) {
            this.onItemRemoved(item);
            item.enqueueStop();
        }
        super.stop();
    }

    @Override
    public final lorviDex.settings4.ItemList<ActionNode> createBuffer() {
        final lorviDex.settings4.ItemList<ActionNode> buffer = super.createBuffer();
        final ActionNode modeNode = ActionNode.create("Mode");
        modeNode.key = "mode";
        final ActionNode absoluteNode = ActionNode.create("Absolute");
        absoluteNode.value = "abs";
        modeNode.addChild(absoluteNode);
        final ActionNode relativeNode = ActionNode.create("Relative");
        relativeNode.value = "rel";
        modeNode.addChild(relativeNode);
        final ActionNode incrementNode = ActionNode.create("In/Decrement");
        incrementNode.value = "inc";
        modeNode.addChild(incrementNode);
        buffer.add(modeNode);
        buffer.add(ActionNode.createKeyed("Set value", "onValue"));
        final ActionNode offValueNode = ActionNode.createKeyed("Unset value", "offValue");
        // The unset value is shown only in absolute mode, the only mode in which handleValue reads
        // offValue.
        offValueNode.condition = settings -> "abs".equals(settings.getString("mode", ""));
        buffer.add(offValueNode);
        buffer.add(ActionNode.createKeyed("Fade time (ms)", "fade"));
        return buffer;
    }

    @Override
    public final void onItemRemoved(final DevsonObject settings) {
        // Writes this action's own settings first; super then adds the slot contents under "slot".
        settings.putString("offValue", String.valueOf(this.offValue));
        settings.putString("onValue", String.valueOf(this.onValue));
        settings.putString("mode", this.mode);
        settings.putString("fade", String.valueOf(this.fadeMs));
        super.onItemRemoved(settings);
    }

    @Override
    public final void readProperties(final DevsonObject settings) {
        this.offValue = parseFloat(settings.getString("offValue", ""), 0.0f);
        this.onValue = parseFloat(settings.getString("onValue", ""), 1.0f);
        this.mode = settings.getString("mode", "abs");
        // The fade time is clamped to 0..10000, so "20000" becomes 10000 and "-5" becomes 0.
        this.fadeMs = Math.max(0.0f, Math.min(10000.0f, parseFloat(settings.getString("fade", ""), 0.0f)));
        super.readProperties(settings);
    }

    private static float parseFloat(final String text, final float fallback) {
        if (text == null || text.isEmpty()) {
            return fallback;
        }
        // Commas count as decimal separators, so "0,5" parses as 0.5; null, empty or unparsable
        // text returns the fallback.
        final String normalized = text.replace(',', '.');
        try {
            return Float.parseFloat(normalized);
        } catch (final NumberFormatException ex) {
            return fallback;
        }
    }

    @Override
    public final float getNormalized() {
        return 0.0f;
    }

    @Override
    public final boolean isOn() {
        // Increment mode never reports on, so toggle always calls handleValue(true) and each
        // toggle adds onValue again.
        if ("inc".equals(this.mode)) {
            return false;
        }
        if ("rel".equals(this.mode)) {
            // Relative mode reports the last direction, so successive toggles alternate between
            // adding and subtracting onValue.
            return this.relativeDir;
        }
        final ItemList<Parameter2> items;
        // Absolute mode is on only when there is at least one target and every target sits at
        // onValue. Ranged targets are compared against onValue snapped to the nearest valid step
        // of their range.
        if ((items = this.slots.get(0).items).isEmpty()) {
            return false;
        }
        for (final Parameter2 item : items) {
            final float value = item.getValue();
            final Choices range;
            if ((range = item.getRange()) == null) {
                if (!GeoMath.approxEqual(value, this.onValue)) {
                    return false;
                }
                continue;
            } else {
                final float snappedOnValue = range.valueAt(range.clampIndex(range.indexOf(this.onValue)));
                if (!GeoMath.approxEqual(value, snappedOnValue)) {
                    return false;
                }
                continue;
            }
        }
        return true;
    }

    @Override
    public final void toggle(final Object sender) {
        this.handleValue(!this.isOn(), sender);
    }

    @Override
    public final void step(final int direction) {
    }

    @Override
    public final boolean handleValue(final boolean on, final Object src) {
        // Only fades in relative or increment mode are rewound; in absolute mode a new press
        // replaces the running fade through stopAndClear.
        if (this.fader.running && ("rel".equals(this.mode) || "inc".equals(this.mode))) {
            // a relative fade is still running: jump its tweens back to their start values and restart
            this.fader.stop();
            for (final Animator.Tween tween : this.fader.items) {
                tween.target = tween.value;
                tween.resetTo(tween.current);
            }
            this.fader.start(this.fader.pendingValue);
            this.relativeDir = on;
        } else {
            this.fader.stopAndClear();
            if ("rel".equals(this.mode) || "inc".equals(this.mode)) {
                this.relativeDir = on;
                // Example: with onValue 2 and a target at 5, on gives 7 and off gives 3, each
                // snapped to the range; targets without a range are skipped.
                final float delta = on ? this.onValue : (-this.onValue);
                for (final Parameter2 item : this.slots.get(0).items) {
                    final Choices range;
                    if ((range = item.getRange()) == null) {
                        continue;
                    }
                    // The new value is the current one plus delta, snapped to the nearest valid step
                    // of the range.
                    this.fader.addTween(new FloatProperty(item), range.valueAt(range.clampIndex(range.indexOf(range.fromNormalized(range.toNormalized(item.getValue())) + delta))));
                }
                this.fader.start(src);
            } else {
                // Targets without a range get no tween, so they keep their current value.
                final float target = on ? this.onValue : this.offValue;
                for (final Parameter2 item : this.slots.get(0).items) {
                    final Choices range;
                    if ((range = item.getRange()) == null) {
                        continue;
                    }
                    this.fader.addTween(new FloatProperty(item), range.valueAt(range.clampIndex(range.indexOf(target))));

                }
                this.fader.start(src);
            }
        }
        return false;
    }

    @Override
    public final void setNormalized(final float value, final Object sender) {
    }

    @Override
    public final void onValueChanged(final Object source, final int position) {
        final boolean on;
        // Listeners are notified only when the computed on state differs from the last one seen,
        // so steady values during a fade send no repeated notifications.
        if ((on = this.isOn()) != this.relativeDir) {
            this.relativeDir = on;
            this.changeValue(true, true, source, 1);
        }
    }

    @Override
    public final void onActiveChanged(final boolean active) {
    }

    @Override
    public final void onRepaint() {
    }

    @Override
    public final void onStart() {
        // Passes true to each target's onStateChanged; onEnd passes false, so the two calls
        // bracket a change.
        for (final Parameter2 parameter2 : this.slots.get(0).items) {
            parameter2.onStateChanged(true);
        }
    }

    @Override
    public final void onEnd() {
        for (final Parameter2 parameter2 : this.slots.get(0).items) {
            parameter2.onStateChanged(false);
        }
    }
}
