package lorviDex.channel;

import lorviDex.app.Context;
import lorviDex.strip.FaderLayout;
import lorviDex.strip.LayoutItem;
import lorviDex.dial.BindableSlider;

/**
 * Base for one-row sliders bound to a value and honouring the read-only flag.
 */
abstract class AbstractSliderItem extends BoundItemType<BindableSlider>
{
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
