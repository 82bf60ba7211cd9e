/*
 * Keeps a second float parameter equal to a first one scaled by a chosen factor. Enabling
 * subscribes the control to the time parameter and writes the scaled value at once. After that,
 * changes to the time parameter or the factor rewrite it. Disabling unsubscribes the control.
 */
package lorviDex.effect;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.data.DataAdapter;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;

public final class DelayTimeControl implements DataListener {
    private final Property<Float> timeParameter;
    private final Property<Float> tempoParameter;

    public final Property<Boolean> enabled = DataAdapter.ofValue(false);
    public final Property<Integer> factor;

    /**
     * Records whether this control is registered on the time parameter, so repeated enables never
     * add it twice.
     */
    private boolean active = false;

    public DelayTimeControl(
            Property<Float> timeParameter,
            Property<Float> tempoParameter) {
        this.timeParameter = timeParameter;
        this.tempoParameter = tempoParameter;

        // factor options, stored as factor * 1000
        ChoiceItem item1 = new ChoiceItem("1", 0, 250);
        ChoiceItem item2 = new ChoiceItem("1/2", 1, 500);
        ChoiceItem item3 = new ChoiceItem("1/4.", 2, 666);
        ChoiceItem item4 = new ChoiceItem("1/4", 3, 1000);
        ChoiceItem item5 = new ChoiceItem("1/8.", 4, 1333);
        ChoiceItem item6 = new ChoiceItem("1/8", 5, 2000);
        AssistOption option = new AssistOption("Factor", new ChoiceItem[]{item1, item2, item3,
                item4, item5, item6});
        // A factor value of 1000 scales by exactly one, so the written value equals the time
        // value.
        factor = DataAdapter.ofNumber(1000, option);

        // Factor changes rewrite the target whether or not the control is enabled.
        factor.addListener((value, source) -> updateDelay());
        enabled.addListener((value, source) -> {
            if (value) {
                if (!active) {
                    active = true;
                    DelayTimeControl.this.timeParameter.addListener(DelayTimeControl.this);
                }
                updateDelay();
            } else {
                DelayTimeControl.this.timeParameter.removeListener(DelayTimeControl.this);
                active = false;
            }
        });
    }

    private void updateDelay() {
        float timeParam = this.timeParameter.getValueType().toPhysical(this.timeParameter.getValue().floatValue());
        // The division is done in float: a factor of 500 and a physical time of 400 give 400 * 0.5
        // = 200.
        float delayValue = timeParam * ((float) factor.getValue().intValue() / 1000f);
        Choices tempo = tempoParameter.getValueType();
        tempoParameter.setValue(tempo.fromPhysical((double) delayValue), this);
    }

    @Override
    public final void dataChanged(Object value, Object source) {
        Float time = (Float) value;
        // Skips writes this control made itself, and values that differ from the parameter's
        // current value.
        if (source != this && time.floatValue() == timeParameter.getValue().floatValue()) {
            updateDelay();
        }
    }
}
