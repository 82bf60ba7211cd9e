package lorviDex.faceplates;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.gauge.BarGauge;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Front panel of one compressor model: a gain reduction meter beside the model's knobs, with rows
 * of step buttons under the knobs for the models that have them. The owning section sets the
 * meter scale and binds the meter and every control.
 */
public abstract class FaceplatePanel
		extends BaseWidget
{
	/** Gain reduction meter; hidden until the section binds a meter value to it. */
	public final BarGauge meter = new BarGauge(game);
	/** The knobs, in the order they stand in their row. */
	private final List<Widget> knobs = new ArrayList<>();
	/** The rows of buttons, top row first. */
	private final List<Widget[]> buttonRows = new ArrayList<>();

	protected FaceplatePanel(Context context)
	{
		super(context);
		// The meter is always the first child. Knobs and buttons follow in the order they are
		// added.
		addChild(meter);
	}

	/** Adds the knobs to the end of the knob row. */
	protected final void addKnobs(Widget... row)
	{
		for (Widget knob : row) {
			// Knobs are kept in this list as well as among the children, so the layout can put
			// them in one row of their own.
			knobs.add(knob);
			addChild(knob);
		}
	}

	/** Adds a row of buttons under the knobs and the rows added before. */
	protected final void addButtonRow(Widget... row)
	{
		// Each call adds a new row below the earlier rows.
		buttonRows.add(row);
		for (Widget button : row) {
			addChild(button);
		}
	}

	/**
	 * The meter on the left; to its right the knob row above the button rows. Hidden controls
	 * (bound to a control the section lacks) leave no gap.
	 */
	@Override
	public LayoutItem createLayout()
	{
		LinearLayout controls = new FlexLayout(0, Metrics.gap);
		// The knob row comes first even when it is empty, so the button rows always sit under it.
		controls.addChild(row(knobs.toArray(new Widget[0])));
		for (Widget[] buttons : buttonRows) {
			controls.addChild(row(buttons));
		}
		// The gap between the meter and the controls is twice the gap inside rows.
		LinearLayout root = new RowLayout(0, Metrics.gap * 2);
		root.addChild(meter);
		root.addChild(controls.getLayout());
		return root.getLayout();
	}

	private static LayoutItem row(Widget[] widgets)
	{
		LinearLayout row = new RowLayout(0, Metrics.gap);
		for (Widget widget : widgets) {
			// Visibility is read when the layout is built. Showing or hiding a control later only
			// takes effect with a new layout.
			if (widget.isVisible()) {
				row.addChild(widget);
			}
		}
		return row.getLayout();
	}
}
