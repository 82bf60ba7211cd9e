/*
 * Shows a text label above a slider, sized at 70% of the available width and a fixed 1.5 item
 * heights of content.
 */
package lorviDex.popup;

import lorviDex.alignment.Alignment;
import lorviDex.app.Context;
import lorviDex.fader.LabeledSlider;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.ui3.Metrics;

public class MessagePopup extends AbstractPopup
{
	protected final LabeledSlider sliderWidget = new LabeledSlider(game);
	protected final TextLabel labelText;

	public MessagePopup(Context game)
	{
		super(game);

		labelText = new TextLabel(game, "", Alignment.LEFT, 2);

		addWidget(sliderWidget);
		addWidget(labelText);
	}

	public MessagePopup setLabelText(String message)
	{
		labelText.setText(message);
		return this;
	}

	@Override
	public final float scaleWidth(float maxWidth)
	{
		return maxWidth * 0.7f;
	}

	@Override
	protected float scaleHeight(float maxWidth, float maxHeight)
	{
		// Ignores maxHeight, but AbstractPopup still caps the result at the space available.
		return Metrics.itemHeight * 1.5f;
	}

	@Override
	protected void layoutContent(float contentX, float contentY, float contentWidth, float height)
	{
		// The label is docked at the top and the slider takes the rest of the content area.
		DockLayout layout = new DockLayout(0f);
		layout.setTopChild(labelText);
		layout.center = sliderWidget;

		layout.setBounds(contentX, contentY, contentWidth, height);
	}

	public final void setSliderValue(float value)
	{
		sliderWidget.setValue(value);
	}

	public final void setSliderEnabled(boolean sliderEnabled)
	{
		// Passes the flag to setAnimating on the slider.
		sliderWidget.setAnimating(sliderEnabled);
	}
}
