/*
 * Base for size profiles that write layout constants into the static Metrics fields. Each layout
 * method sets base sizes scaled by density, then calls computeDerived, which copies the profile's
 * own fields and derives more values from the base sizes. Knob sizes come last because they need
 * compactRowHeight from computeDerived. Both layout methods write shared static state, so the most
 * recent call determines every later read of Metrics.
 */
package lorviDex.ui3;

public abstract class SizeProfile {
     /**
      * Scale factor for every size; it must be set before a layout method runs.
      */
     protected float density;
     protected float strokeWidth;
     protected int kind;
     protected int variant;

    public abstract void applyScale(float s);

    protected final void applySmallLayout() {
        Metrics.layoutMode = 1;
        Metrics.layoutUnits = 4.0F;
        Metrics.lineWidth = 3.0F * this.density;
        Metrics.spacing = 4.0F * this.density;
        // The small layout rounds rowHeight and headerHeight to whole numbers, while the large
        // layout keeps them fractional.
        Metrics.rowHeight = Math.round(72.0F * this.density);
        Metrics.buttonHeight = 58.0F * this.density;
        Metrics.smallButtonHeight = 43.0F * this.density;
        Metrics.iconSize = 40.0F * this.density;
        Metrics.headerHeight = Math.round(45.0F * this.density);
        Metrics.smallSpacing = 20.0F * this.density;
        Metrics.labelHeight = 34.0F * this.density;
        Metrics.panelWidth = 75.0F * this.density;
        Metrics.margin = 8.0F * this.density;
        Metrics.textSize = 25.0F * this.density;
        Metrics.smallTextSize = 11.0F * this.density;
        this.computeDerived();
        // Example: density 2 gives rowHeight 144, compactRowHeight 96, knobSize 59.52 and
        // smallKnobSize 38.4.
        Metrics.knobSize = (float) Metrics.compactRowHeight * 0.62F;
        Metrics.smallKnobSize = (float) Metrics.compactRowHeight * 0.4F;
    }

    protected final void applyLargeLayout() {
        Metrics.layoutMode = 0;
        Metrics.layoutUnits = 5.0F;
        Metrics.lineWidth = 3.0F * this.density;
        Metrics.spacing = 7.0F * this.density;
        Metrics.rowHeight = 90.0F * this.density;
        Metrics.buttonHeight = 90.0F * this.density;
        Metrics.smallButtonHeight = 60.0F * this.density;
        Metrics.iconSize = 47.0F * this.density;
        Metrics.headerHeight = 57.0F * this.density;
        Metrics.smallSpacing = 30.0F * this.density;
        Metrics.labelHeight = 40.0F * this.density;
        Metrics.panelWidth = 95.0F * this.density;
        Metrics.margin = 13.0F * this.density;
        Metrics.textSize = 30.0F * this.density;
        Metrics.smallTextSize = 15.0F * this.density;
        this.computeDerived();
        // Example: density 2 gives rowHeight 180, compactRowHeight 120, knobSize 84 and
        // smallKnobSize 60.
        Metrics.knobSize = (float) Metrics.compactRowHeight * 0.7F;
        Metrics.smallKnobSize = (float) Metrics.compactRowHeight * 0.5F;
    }

    /**
     * This reads buttonHeight and rowHeight, so callers must set them first. Example: rowHeight 72
     * gives compactRowHeight 48 and halfCompactRowHeight 24.
     */
    private void computeDerived() {
        Metrics.density = this.density;
        Metrics.kind = this.kind;
        Metrics.variant = this.variant;
        Metrics.strokeWidth = this.strokeWidth;
        Metrics.tallButtonHeight = Metrics.buttonHeight * 1.0833334F;
        Metrics.cornerRadius = 10.0F * this.density;
        Metrics.compactRowHeight = Math.round(Metrics.rowHeight / 1.5F);
        Metrics.halfCompactRowHeight = (float) Metrics.compactRowHeight * 0.5F;
        Metrics.outlineWidth = Metrics.density * 3.0F;
        // Density reaches these two helpers only after Metrics is filled.
        lorviDex.metrics.Dimensions.update(this.density);
        lorviDex.ui.UiScale.update(this.density);
    }
}
