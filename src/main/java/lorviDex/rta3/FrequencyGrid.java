/*
 * Draws the grid behind a spectrum plot: seven evenly spaced horizontal level lines, plus vertical
 * lines at twenty fixed frequencies placed through a frequency curve, with optional frequency and
 * level text labels. layout() first computes the plot rectangle inside the widget bounds, which
 * other views read through the public plot fields, and then places lines and labels in it.
 * setCurve supplies the curve that maps frequencies to x and the scale whose values label the
 * level lines; until it runs, only level positions are computed. draw paints the style background,
 * then the lines, then the labels.
 */
package lorviDex.rta3;

import lorviDex.util2.ColorUtils;
import lorviDex.app.Context;
import lorviDex.labels.LabelWidget;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.all.GroupBatch;
import lorviDex.choice.Choices;
import lorviDex.theme.Color2;
import lorviDex.format.Formatter2;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;

/** Frequency / level grid drawn behind a spectrum plot. */
public final class FrequencyGrid extends Widget {

    /**
     * Frequencies in hertz for the vertical lines; index i matches frequencyLabels[i] and
     * freqPositions[i], so these arrays must keep the same length and order.
     */
    private static final int[] frequencies = {
            20, 40, 60, 80, 100, 200, 300, 400, 500, 600,
            800, 1000, 2000, 3000, 4000, 5000, 6000, 8000, 10000, 20000
    };

    private static final String[] frequencyLabels = {
            "20", "40", "60", "80", "100", "200", "300", "400", "500", "600",
            "800", "1k", "2k", "3k", "4k", "5k", "6k", "8k", "10k", "20k"
    };

    /**
     * Plot rectangle inside the widget bounds, written by layout() and read by the views that fit
     * a spectrum or a marker line over the grid.
     */
    public float plotX, plotY, plotWidth, plotHeight;

    private float gridColor;
    private Choices response;

    /**
     * showLabels creates the frequency labels and showMarks the level labels; otherwise the
     * matching array is empty and the loops over it do nothing.
     */
    private final boolean showLabels, showMarks;
    private final TextLabel[] freqLabelViews, dbLabelViews;
    /**
     * Y of each level line, from index 0 at the bottom to the top; its length of seven also fixes
     * how many level labels are made.
     */
    private final float[] dbPositions;
    private final float[] freqPositions = new float[frequencyLabels.length];

    /** When true, layout() fills the bounds without label margins. */
    public boolean compact;
    final LabelWidget gridView;

    public FrequencyGrid(Context game, boolean showLable, boolean showMarks) {
        super(game);
        gridView = new LabelWidget(game, "diagram-grid");
        // The grid lines and every label share the "color" of the diagram-grid style.
        gridColor = ColorUtils.parseColor(gridView.style.get("color"));
        this.showLabels = showLable;
        this.showMarks = showMarks;
        dbPositions = new float[7];

        if (showLable) {
            freqLabelViews = new TextLabel[frequencyLabels.length];
            for (int i = 0; i < freqLabelViews.length; i++) {
                TextLabel label = new TextLabel(game, frequencyLabels[i], Alignment.LEFT, 1);
                label.setFontSize(Color2.charSize);
                label.setTextColor(gridColor);
                freqLabelViews[i] = label;
            }
        } else {
            freqLabelViews = new TextLabel[0];
        }

        if (showMarks) {
            dbLabelViews = new TextLabel[dbPositions.length];
            for (int i = 0; i < dbLabelViews.length; i++) {
                TextLabel label = new TextLabel(game, "", Alignment.CENTER, 1);
                label.setFontSize(Color2.charSize);
                label.setTextColor(gridColor);
                dbLabelViews[i] = label;
            }
        } else {
            dbLabelViews = new TextLabel[0];
        }
    }

    /**
     * Label i shows the scale value at i/(n-1), so with seven labels label 3 shows the value at
     * 0.5 and label 6 the value at 1. With no level labels, range is -1 and the loop does not run.
     * Layout reruns only once the widget has a width; before that, positions wait for the next
     * layout.
     */
    public final void setCurve(Choices curve, Choices scale) {
        this.response = curve;
        float range = dbLabelViews.length - 1;

        for (int i = 0; i < dbLabelViews.length; i++) {
            float normalized = i / range;
            String text = Formatter2.formatDecimal(scale.fromNormalized(normalized), 0, false);
            dbLabelViews[i].setText(text);
        }

        if (width > 0) layout();
    }

    @Override public final void dispose() {}

    /**
     * The style view and the labels are not children of this widget, so the notification is passed
     * on by hand.
     */
    @Override public final void notifyListeners() {
        super.notifyListeners();
        gridView.notifyListeners();
        for (var label : freqLabelViews) {
            label.notifyListeners();
        }
        for (var label : dbLabelViews) {
            label.notifyListeners();
        }
    }

    @Override public final void layout() {
        gridView.setBounds(x, y, width, height);

        // Compact mode: the plot fills the bounds and the labels are not repositioned.
        if (compact) {
            plotX = x;
            plotY = y;
            plotWidth = width;
            plotHeight = height;
            layoutLines();
        } else {
            // Margins scale with Metrics.scale. At scale 1, level labels take 33 on the left and
            // 15 on the right, so plotWidth = width - 48, and frequency labels leave 10 above and
            // 20 below, so plotHeight = height - 30.
            float h = 30 * Metrics.scale;
            float w = 1.1f * h;
            float pad = 10 * Metrics.scale;
            float mw = 5 * Metrics.scale;
            float tw = 10 * Metrics.scale;
            float offset = 0;

            if (showMarks) {
                plotX = x + w;
                plotWidth = width - w - h * 0.5f;
            } else {
                plotX = x + mw;
                plotWidth = width - mw * 2;
            }

            if (showLabels) {
                plotY = y + tw;
                plotHeight = height - tw - pad * 2;
                offset = pad;
            } else {
                plotY = y + mw;
                plotHeight = height - mw * 2;
            }

            layoutBars(h, pad, offset);
        }
    }

    /** Places the level lines, and the frequency lines once there is a curve, on the plot. */
    private void layoutLines() {
        // Example: plotY 10 and plotHeight 120 give a step of 20 and lines at 130, 110, and so on
        // up to 10.
        float dbStep = plotHeight / (dbPositions.length - 1);
        for (int i = 0; i < dbPositions.length; i++) {
            dbPositions[i] = plotY + plotHeight - i * dbStep;
        }
        if (response == null) return;
        for (int i = 0; i < freqPositions.length; i++) {
            freqPositions[i] = plotX + response.toNormalized(frequencies[i]) * plotWidth;
        }
    }

    private void layoutBars(float h, float pad, float offset) {
        float dbStep = plotHeight / (dbPositions.length - 1);
        layoutLines();

        float p = plotY + plotHeight;
        for (int i = 0; i < dbLabelViews.length; i++) {
            // Each label box is pad high and starts pad/2 above its line, which centres it on the
            // line.
            dbLabelViews[i].setBounds(x, p - pad * 0.5f, h, pad);
            p -= dbStep;
        }

        // Frequency labels need a frequency curve, as the vertical lines do; until setCurve runs
        // only level labels are placed.
        if (response == null)return;
        // With labels on, offset is pad, so the label row starts 1.3 * pad above the bottom edge,
        // which is 13 at scale 1.
        float yPos = y + height - offset * 1.3f;

        if (freqLabelViews.length == 0) return;
        TextLabel lastVisibleLabel = null;
        float charSize = Color2.charSize;

        // walk from the highest frequency down and hide labels that would overlap
        for (int i = freqLabelViews.length - 1; i >= 0; i--) {
            TextLabel current = freqLabelViews[i];
            // The box is one character narrower than the text, so "20k" gets 2 * charSize. The
            // local x and width hide the widget's own fields.
            float width = (frequencyLabels[i].length() - 1)*charSize;
            float x = freqPositions[i] - width * 0.5f;

            // The highest frequency is placed first and becomes the reference for overlap; its
            // visibility is left unchanged here.
            if (lastVisibleLabel == null) {
                lastVisibleLabel = current;
                current.setBounds(x, yPos, width, h);
                continue;
            }
            current.setBounds(x, yPos, width, h);

            // A label is hidden when its right edge reaches the left edge of the last shown label
            // to its right. Only shown labels become the new reference, so hidden ones never block
            // lower labels.
            if (lastVisibleLabel.x <= current.x + current.width) {
                current.setVisible(false);
            } else {
                current.setVisible(true);
                lastVisibleLabel = current;
            }
        }
    }

    @Override public final void draw(GroupBatch batch, float time) {
        if (!visible) return;

        gridView.draw(batch, time);
        batch.setPackedColor(gridColor);

        for (int i = 0; i < dbPositions.length; i++) {
            // Lines are one Metrics.scale thick and are drawn over the style background.
            batch.draw(shapes, plotX, dbPositions[i], plotWidth, Metrics.scale);
        }

        for (int i = 0; i < freqPositions.length; i++) {
            batch.draw(shapes, freqPositions[i], plotY, Metrics.scale, plotHeight);
        }

        // Level labels are drawn only under showLabels as well.
        if (showLabels) {
            for (int i = 0; i < dbLabelViews.length; i++) {
                dbLabelViews[i].draw(batch, time);
            }
            for (int i = 0; i < freqLabelViews.length; i++) {
                freqLabelViews[i].draw(batch, time);
            }
        }
    }

    @Override public final boolean touchDown(float x, float y, int pointer) { return false; }
    @Override public final void touchDragged(float x, float y) {}
    @Override public final void touchUp(float x, float y, int pointer) {}
}
