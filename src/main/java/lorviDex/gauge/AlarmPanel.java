/*
 * Each frame, each alarm widget's visibility is set by comparing the model's level with that
 * alarm's threshold, and then every alarm widget is drawn. The level is the model's value,
 * converted through its range to dB when the model has a range. Alarms keep the order in which
 * addAlarm added them, and setThresholds assigns thresholds by that order. The comparison defaults
 * to greater-or-equal and is swapped by useLessThan or useEquals. Without a model, visibilities
 * are left as they were, but the widgets are still drawn.
 */
package lorviDex.gauge;

import lorviDex.annotations.Invalidates;
import lorviDex.annotations.Validates;
import lorviDex.app.Context;
import lorviDex.model2.FloatValue;
import lorviDex.all.GroupBatch;
import lorviDex.scales.ValueRange;
import lorviDex.widgets.Widget;
import lorviDex.widget2.LayoutItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each alarm widget while the level of the model meets that alarm's threshold, and hides it otherwise.
 */
public class AlarmPanel extends Widget {

    public LayoutItem chart;
    public FloatValue model;

    private final List<Alarm> alarms = new ArrayList<>(0);
    /**
     * Shared by all alarms; replacing it affects the next draw only.
     */
    private Comparator2 comparator = new GreaterOrEqual();

    public AlarmPanel(Context c) {
        super(c);
    }

    @Override
    public final void dispose() {
        // Only the model is released; later draws keep the last visibilities.
        model = null;
    }

    @Override
    public void layout() {
        // chart must be assigned before layout runs, since nothing here sets it.
        chart.place(x, y, width, height);
    }

    @Override
    public final void draw(GroupBatch batch, float delta) {
        if (model != null) {
            float level = model.value;
            ValueRange range = model.range;
            if (range != null) {
                level = range.toDb(level);
            }

            for (int i = 0, len = alarms.size(); i < len; i++) {
                Alarm cue = alarms.get(i);
                // Example with the default comparison: a level of -6 against a threshold of -10
                // gives true, so the widget is shown.
                boolean active = comparator.test(level, cue.threshold);
                cue.widget.setVisible(active);
            }
        }

        // Runs even without a model, so alarm widgets are drawn with whatever visibility they last
        // had.
        for (int i = 0, len = alarms.size(); i < len; i++) {
            Alarm cue = alarms.get(i);
            cue.widget.draw(batch, delta);
        }
    }

    interface Comparator2 {
        boolean test(float metric, float condition);
    }

    static final class Alarm {
        public final Widget widget;
        public float threshold;

        private Alarm(Widget widget) {
            this.widget = widget;
        }
    }

    static final class GreaterOrEqual implements Comparator2 {
        @Override
        public boolean test(float metric, float target) {
            return metric >= target;
        }
    }

    static final class LessOrEqual implements Comparator2 {
        @Override
        public boolean test(float metric, float target) {
            return metric <= target;
        }
    }

    static final class EqualTo implements Comparator2 {
        @Override
        public boolean test(float metric, float target) {
            return metric == target;
        }
    }

    /**
     * Evaluate {@code level <= threshold}.
     */
    @Validates
    public final void useLessThan() {
        // The comparison is less-or-equal, so a level equal to the threshold also counts.
        comparator = new LessOrEqual();
    }

    /**
     * Evaluate {@code level == threshold}.
     */
    public final void useEquals() {
        comparator = new EqualTo();
    }

    /**
     * Ignored unless there is exactly one threshold per alarm.
     */
    public final void setThresholds(float[] threshold) {
        // For example, with 3 alarms and 2 thresholds nothing changes and every alarm keeps its
        // old threshold.
        if (threshold.length != alarms.size()) {
            return;
        }

        for (int i = 0; i < threshold.length; i++) {
            // Threshold i goes to the alarm added i-th.
            alarms.get(i).threshold = threshold[i];
        }
    }

    /**
     * Add another layer to this alarm panel.
     */
    @Invalidates
    public final void addAlarm(Widget widget) {
        // The new alarm's threshold is 0 until setThresholds runs.
        Alarm cue = new Alarm(widget);
        alarms.add(cue);
    }

    /**
     * Touch input is never consumed.
     */
    @Override public final boolean touchDown(float x, float y, int button) {return false;}
    @Override public final void touchDragged(float x, float y) {}
    @Override public final void touchUp(float x, float y, int button) {}
}
