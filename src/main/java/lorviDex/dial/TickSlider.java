/*
 * A knob with seven text labels spread evenly under its bar, each captioned with the choices'
 * format of its share of the range, and a one-unit dark tick line drawn through the bar at each
 * label's centre. The second constructor swaps in a MinMaxSlider bar configured as mode 0,
 * orientation 1.
 */
package lorviDex.dial;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.choice.Choices;
import lorviDex.css.Stylesheet;
import lorviDex.observe.Property;
import lorviDex.util2.ColorUtils;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.ui3.Metrics;

public final class TickSlider extends Knob {
	private final TextLabel[] ticks = new TextLabel[7];
	private final float[] tickPositions = new float[this.ticks.length];
	private float darkTickColor;

	public TickSlider(Context context) {
		super(context);

		for(int i = 0; i < this.ticks.length; ++i) {
			this.ticks[i] = new TextLabel(context, "", Alignment.CENTER);
		}
	}

	protected final void loadStyle(Stylesheet.Declaration style) {
		super.loadStyle(style);
		this.darkTickColor = ColorUtils.parseColor(style.get("tick-dark-color"));
	}

	public TickSlider(Context context, MinMaxSlider dialModel_in) {
		this(context);
		this.dialModel = dialModel_in;
		this.configure(0, 1);
	}

	public final void bindSource(Property<Float> source_in, Choices choices_i, String formatCode) {
		super.bindSource(source_in, choices_i, formatCode);
		// Seven labels split the range in sixths: 0, 1/6, and so on up to 1.
		float increment = 1.0F / (this.ticks.length - 1);

		for(int i = 0; i < this.ticks.length; ++i) {
			this.ticks[i].setText(choices_i.format(increment * (float)i));
		}

	}

	public final void layout() {
		float sliderHeight = this.height - Metrics.labelHeight;
		// Example: width 140 gives tick width 20, so the bar starts 10 in and is 120 wide, leaving
		// half a tick on each side for the end labels.
		float tickWidth = this.width / (float)this.ticks.length;
		float padLeft = tickWidth * 0.5F;
		this.dialModel.setBounds(this.x + padLeft, this.y, this.width - tickWidth, sliderHeight);
		// Each label is a sixth of the track wide and starts padLeft before the origin; its
		// centre, kept for the tick lines, is its start plus half that width.
		float start = this.mode.getOrigin() - padLeft;
		float spacing = this.dialModel.trackLength / (float)(this.ticks.length - 1);
		float half = spacing * 0.5F;
		float tickY = this.y + sliderHeight;

		for(int i = 0; i < this.ticks.length; ++i) {
			this.ticks[i].setBounds(start, tickY, spacing, Metrics.labelHeight);
			this.tickPositions[i] = start + half;
			start += spacing;
		}

		// Label and value placement need a bound source.
		if (this.valueSource != null) {
			this.updateLabelPosition();
			this.applyValue(this.currentValue);
		}

	}

	public final void draw(GroupBatch batch_in, float parentAlpha_i) {
		super.draw(batch_in, parentAlpha_i);

		for(int i = 0; i < this.ticks.length; ++i) {
			this.ticks[i].draw(batch_in, parentAlpha_i);
		}

		batch_in.setPackedColor(this.darkTickColor);

		for(int i = 0; i < this.tickPositions.length; ++i) {
			float x = this.tickPositions[i];
			batch_in.draw(shapes, x, this.dialModel.bounds.y, Metrics.unit, this.dialModel.bounds.height);
		}

	}
}
