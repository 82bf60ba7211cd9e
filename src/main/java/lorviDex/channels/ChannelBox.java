package lorviDex.channels;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.data.DataAdapter;
import lorviDex.filter3.FilterOptions;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.observe.Property;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;

/**
 * Boxes of switches for which parts of a channel an operation acts on.
 */
public final class ChannelBox {

	private ChannelBox() {
	}

	/**
	 * Switches for the parts of a channel the gain assist adjusts along with the gain: the gate,
	 * the compressor, the main send and the aux/main sends. Each switch writes its part of the
	 * given options as it is toggled.
	 */
	public static final class Selector extends BaseWidget {
		private final BindableButton gate;
		private final BindableButton comp;
		private final BindableButton main;
		private final BindableButton auxMain;

		public Selector(Context context, FilterOptions options) {
			super(context);
			// Each switch starts from the option's current value. Its listener ignores the origin,
			// so every change writes back to the options, whoever made it.
			Property<Boolean> gateOn = DataAdapter.ofValue(options.gateEnabled);
			gateOn.addListener((on, origin) -> options.gateEnabled = on);
			Property<Boolean> compOn = DataAdapter.ofValue(options.compEnabled);
			compOn.addListener((on, origin) -> options.compEnabled = on);
			Property<Boolean> mainOn = DataAdapter.ofValue(options.mainEnabled);
			mainOn.addListener((on, origin) -> options.mainEnabled = on);
			Property<Boolean> auxMainOn = DataAdapter.ofValue(options.auxMainEnabled);
			auxMainOn.addListener((on, origin) -> options.auxMainEnabled = on);

			// The labels are fixed; the value each button shows comes from the property bound to
			// it.
			gate = new BindableButton(context, "Gate");
			gate.bindValue(gateOn);
			comp = new BindableButton(context, "Comp");
			comp.bindValue(compOn);
			main = new BindableButton(context, "Main");
			main.bindValue(mainOn);
			auxMain = new BindableButton(context, "Aux Main");
			auxMain.bindValue(auxMainOn);

			// Children are added in the same order the row lays them out: gate, comp, main, aux
			// main.
			addChild(gate);
			addChild(comp);
			addChild(main);
			addChild(auxMain);
		}

		@Override
		public LayoutItem createLayout() {
			// The row order must stay the same as the order the children were added.
			LinearLayout row = new FlexLayout(2, Metrics.gap);
			row.addChild(gate);
			row.addChild(comp);
			row.addChild(main);
			row.addChild(auxMain);
			return row.getLayout();
		}
	}
}
