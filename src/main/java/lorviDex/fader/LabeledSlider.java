/*
 * A horizontal-fill slider with a percentage label beside it or, while animating, a short moving
 * span in place of the label. createLayoutItem splits the space between slider and label only
 * while the label is visible.
 */
package lorviDex.fader;

import lorviDex.all.GroupBatch;
import lorviDex.annotations.Validates;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.dial.Slider;
import lorviDex.widget2.LayoutItem;
import lorviDex.layout8.SplitLayout;
import lorviDex.geometry.GeoMath;
import lorviDex.label2.TextLabel;

public final class LabeledSlider extends BaseWidget {
	private final Slider slider = new Slider(game);
	public final TextLabel label = new TextLabel(game, "", 0, 0);
	private boolean animating;
	private boolean rising;
	private float phase;

	public LabeledSlider(Context game) {
		super(game);
		this.slider.setRenderer(new Slider.HorizontalRenderer());

		this.addChild(this.slider);
		this.addChild(this.label);

		this.offset.x = this.slider.getSize().x;
		this.offset.y = this.slider.getSize().y;
	}

	@Validates public final void setAnimating(boolean animating_in) {
		this.animating = animating_in;
		this.label.setVisible(!animating_in);
		if (!animating_in) {
			// Leaving the animation collapses the span to zero width at 0.
			this.slider.setSpan(0.0F, 0.0F);
		}

		if (this.width > 0.0F) {
			this.layout();
		}
	}

	public final void draw(GroupBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// While animating, a short span sweeps back and forth along the track.
		if (this.animating) {
			// The phase steps 0.01 per draw, downward while rising is set, turning below 0 and at
			// 1.2; the span covers the 0.1 before the phase, so 0.5 shows 0.4 to 0.5 before
			// clamping.
			if (this.rising) {
				this.phase -= 0.01F;
				if (this.phase < 0.0F) {
					this.rising = false;
				}
			} else {
				this.phase += 0.01F;
				if (this.phase >= 1.2F) {
					this.rising = true;
				}
			}

			this.slider.setSpan(GeoMath.clamp(this.phase - 0.1F), GeoMath.clamp(this.phase));
		}

	}

	public final LayoutItem createLayoutItem()
	{
		return (LayoutItem)(label.isVisible() ?
				new SplitLayout(slider, label).getLayout() :
					slider);
	}

	@Validates public final void setValue(float knobValue) {
		if(label.isVisible()) {
			// 0.256 shows as "26%"; the slider takes the value even while the label is hidden.
			label.setText(Math.round(knobValue * 100.0F) + "%");
		}

		slider.setValue(knobValue);
	}
}
