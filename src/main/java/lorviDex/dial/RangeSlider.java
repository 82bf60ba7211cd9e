/*
 * A range control whose name and value labels either take a line at each end of its height, with
 * the bar between (orientation 0), or share its box side by side. After every layout, value change
 * or restyle it checks whether each visible label overlaps the bar renderer's box; overlapping
 * labels take the style colour and, side by side, get a rounded translucent backing behind them.
 */
package lorviDex.dial;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.color.PackedColor;
import lorviDex.css.Stylesheet;
import lorviDex.observe.Property;
import lorviDex.geom.FloatBox;
import lorviDex.labels.LabelWidget;
import lorviDex.util2.ColorUtils;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.ui3.Metrics;

public class RangeSlider extends lorviDex.range.RangeControl {
	/**
	 * True for orientation 0; chooses the label arrangement in setBounds and the bar placement in
	 * updateModel.
	 */
	boolean horizontal;
	private final LabelWidget highlight = new LabelWidget(this.game);
	private float color;
	/**
	 * Set by updateMarkers: whether the value label (upper) or name label (lower) overlaps the
	 * bar, which decides whether draw puts a backing behind it.
	 */
	private boolean showUpper;
	private boolean showLower;
	/** The bar of the slider, its track and fill ({@link #dialModel}). */
	protected final Slider valueBar = this.dialModel;
	/** The backing that keeps the labels readable over the fill; a hidden one is not drawn. */
	protected final LabelWidget widgetBody = this.highlight;
	/** The point a popup of the slider opens at: the middle of its lower edge, as last laid out. */
	protected float anchorX;
	protected float anchorY;

	public RangeSlider(Context context) {
		super(context);
		this.offset.x = -1.0F;
		this.offset.y = Metrics.itemHeight * 0.72F;
		this.nameLabel.setVisible(true);
		this.valueLabel.setVisible(true);
		this.highlight.setFilled();
		this.highlight.setRadius(2.0F);
		this.updateHighlight();
	}

	public final void configure(@Knob.Mode int mode_in, @Knob.Side int orientation_in) {
		super.configure(mode_in, orientation_in);
		if (orientation_in == 0) {
			this.horizontal = true;
			this.nameLabel.setAlignment(Alignment.CENTER);
			this.valueLabel.setAlignment(Alignment.CENTER);
		} else {
			this.horizontal = false;
			this.nameLabel.setAlignment(Alignment.LEFT);
			this.valueLabel.setAlignment(Alignment.RIGHT);
		}

	}

	protected final void loadStyle(Stylesheet.Declaration style) {
		super.loadStyle(style);
		this.color = ColorUtils.parseColor(style.get("color"));
		this.updateMarkers();
		this.updateHighlight();
	}

	// The highlight may be styled from the super constructor, before the field is set.
	private void updateHighlight() {
		if (this.highlight != null) {
			// Uses the bar's background colour with its alpha set to 150.
			PackedColor shade = PackedColor.fromBits(Float.floatToIntBits(this.dialModel.backgroundColor));
			shade.setAlpha(150);
			this.highlight.setColor(ColorUtils.packColor(shade));
		}

	}

	private void updateMarkers() {
		// A zero width means no layout has placed the labels yet, so the markers keep their
		// previous state.
		if (this.width != 0.0F) {
			this.showUpper = this.updateLabel(this.valueLabel);
			this.showLower = this.updateLabel(this.nameLabel);
		}
	}

	private boolean updateLabel(TextLabel label_in) {
		// Hidden labels and labels off the bar take the baseOffset value as text colour; only
		// overlapping ones take the style colour.
		float textColor = baseOffset;
		boolean visible = label_in.isVisible() && overlaps(this.dialModel.renderer.getLayout(), label_in.contentBounds);
		if (visible) {
			textColor = this.color;
		}

		label_in.setTextColor(textColor);
		return visible;
	}

	private static boolean overlaps(FloatBox zoneBox_in, FloatBox labelBox_in) {
		// Only the label's two corners at its y edge are tested. Example: a zone spanning x 0 to
		// 50 and a label spanning 40 to 90, at a y the zone covers, overlap because the corner at
		// 40 lies inside.
		return zoneBox_in.contains(labelBox_in.x, labelBox_in.y) || zoneBox_in.contains(labelBox_in.x + labelBox_in.width, labelBox_in.y);
	}

	public final void draw(GroupBatch batch_in, float parentAlpha_i) {
		if (this.visible) {
			if (!this.horizontal) {
				FloatBox upper = this.valueLabel.contentBounds;
				float border = Metrics.unit;
				FloatBox lower;
				if (this.showUpper) {
					this.highlight.setBounds(upper.x - border, upper.y - border, upper.width + border * 2.0F, upper.height + border * 2.0F);
					this.highlight.draw(batch_in, parentAlpha_i);
				}

				if (this.showLower) {
					lower = this.nameLabel.contentBounds;
					this.highlight.setBounds(lower.x - border, lower.y - border, lower.width + border * 2.0F, lower.height + border * 2.0F);
					this.highlight.draw(batch_in, parentAlpha_i);
				}
			}

			// Backings are drawn before the control itself, so its drawing lands over them.
			super.draw(batch_in, parentAlpha_i);
		}
	}

	public final void bindLabel(Property<String> dataSource_in) {
		this.nameLabel.bindText(dataSource_in);
	}

	public void setBounds(float x_in, float y_in, float width_in, float height_in) {
		if (this.horizontal) {
			float lineHeight = this.nameLabel.getSize().y;
			this.nameLabel.setBounds(x_in, y_in, width_in, lineHeight);
			this.valueLabel.setBounds(x_in, y_in + height_in - lineHeight, width_in, lineHeight);
			super.setBounds(x_in, y_in, width_in, height_in);
		} else {
			float labelSpacing = Metrics.unit * 3.0F;
			// Example: width 100 and a unit of 2 give spacing 6 and label width 44, so the name
			// label spans x+6 to x+50 and the value label x+44 to x+82.
			float labelWidth = (width_in - labelSpacing * 2.0F) * 0.5F;
			this.nameLabel.setBounds(x_in + labelSpacing, y_in, labelWidth, height_in);
			this.valueLabel.setBounds(x_in + labelWidth, y_in, labelWidth - labelSpacing, height_in);
			super.setBounds(x_in, y_in, width_in, height_in);
		}
		this.anchorX = x_in + width_in * 0.5F;
		this.anchorY = y_in + height_in;
	}

	protected final void updateModel() {
		if (this.horizontal) {
			float lineHeight = this.nameLabel.getSize().y;
			// The bar starts one line in and loses two lines of height, one per label.
			this.dialModel.setBounds(this.x, this.y + lineHeight, this.width, this.height - lineHeight * 2.0F);
		} else {
			super.updateModel();
		}
	}

	public void layout() {
		super.layout();
		// A new layout moves the bar and labels, so the overlap test runs again.
		this.updateMarkers();
	}

	public final void setValue(float value_in) {
		super.setValue(value_in);
		this.updateMarkers();
	}
}
