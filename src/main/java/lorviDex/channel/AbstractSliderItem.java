package lorviDex.channel;

import lorviDex.app.Context;
import lorviDex.strip.FaderLayout;
import lorviDex.strip.LayoutItem;
import lorviDex.dial.BindableSlider;
import lorviDex.observe.Property;

/**
 * Base for one-row sliders bound to a value and honouring the read-only flag.
 */
abstract class AbstractSliderItem extends BoundItemType<BindableSlider>
{
	/**
	 * The switch a new slider is enabled by; none (null) unless a subclass sets one, so a slider
	 * waits for its renderer to bind the switch of the strip's channel.
	 */
	protected Property<Boolean> binding;

	public AbstractSliderItem(LayoutItem item, FaderLayout layout)
	{
		super(item, layout);
		// One row tall in grid units.
		item.height = lorviDex.ui3.Metrics.rowHeight / lorviDex.ui3.Metrics.gridSize;
	}

	protected final BindableSlider createSlider(Context ctx)
	{
		BindableSlider slider = new BindableSlider(ctx);
		slider.bindValue(this.binding);
		slider.readOnly = this.readOnly;
		return slider;
	}
}
