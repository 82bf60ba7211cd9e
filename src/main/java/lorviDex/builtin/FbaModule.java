/*
 * Builds the FBA effect page, registered under activity type 151, whose menu offers reset and
 * resize entries and whose action 17 opens the filter editor. selectNext supplies a FilterView
 * subclass that reads each channel's "fba" property set. Its load method hands back an item whose
 * widget is an FbaStrip. The strip draws the EQ graph and adds Hold, Fixed and Live buttons that
 * drive one mode property, plus a knob bound to the recovery property. These controls are docked
 * below the graph.
 */
package lorviDex.builtin;

import lorviDex.automix2.EffectDevice;
import lorviDex.bindings.DataFactory;
import lorviDex.widget3.BindableButton;
import lorviDex.channel5.Channel;
import lorviDex.channel8.FbaEq;
import lorviDex.filter5.FilterView;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.ChoiceOption;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.widgets.Widget;
import lorviDex.document.EqProperties;
import lorviDex.eqmodel.EqAdapter;
import lorviDex.eqview.EqStrip;
import lorviDex.app.Context;
import lorviDex.knobs.BodyWidget;
import lorviDex.labels.LabelWidget;
import lorviDex.layout2.BasePanel;
import lorviDex.layout8.AbstractLayout;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.RowLayout;
import lorviDex.list.Item;
import lorviDex.menu2.MenuPresets;
import lorviDex.menu2.MenuItem;
import lorviDex.routing3.NodeFactory;
import lorviDex.page.PageContext;
import lorviDex.observe.Property;
import lorviDex.ui3.Metrics;
import lorviDex.util.Functions;
import lorviDex.widget.ViewBase;

/**
 * FBA module.
 */
public final class FbaModule extends EffectDevice {

	public FbaModule(PageContext page, int index) {
		// 151 is the same type number that ModuleRegistry maps to this class and that
		// ModuleFactory gives the FBA view mode, so all three must change together.
		super(page, 151, index);
	}

	@Override
	public String getName() {
		return "FBA";
	}

	@Override
	public void addMenuItems(MenuItem menu) {
		MenuPresets.addReset(menu);
		addResizeControl(menu);
		super.addMenuItems(menu);
	}

	@Override
	public boolean handleAction(int id) {
		// Action 17 expects content to be the FilterView built by selectNext; any other content
		// type makes the cast throw ClassCastException.
		if (id == 17) {
			FilterView view = (FilterView) content;
			view.openEditor();
			return true;
		}
		return super.handleAction(id);
	}

	@Override
	public int getPresetLimit() {
		return 16;
	}

	@Override
	public ViewBase selectNext() {
		return new FbaChannelBinding(context);
	}

	static final class FbaChannelBinding extends FilterView {

		public FbaChannelBinding(Context context) {
			super(context);
		}

		@Override
		public EqProperties getFilter(Channel channel) {
			// Returns null when the channel has no "fba" entry, and getValue passes that null on
			// unchanged.
			return (EqProperties) channel.properties.find("fba");
		}

		@Override
		public Item<BasePanel<EqProperties>> load(NodeFactory router, ChoiceOption header, int module) {
			return new Item<BasePanel<EqProperties>>("eq") {
				@Override
				public Widget createWidget(Context context) {
					// The strip gets a function rather than a fixed EQ, so it can wrap whichever
					// channel's "fba" properties it is bound to in an EqAdapter.
					return new FbaStrip(context, channel -> {
						EqProperties f = (EqProperties) channel.properties.find("fba");
						return new EqAdapter(f);
					});
				}
			};
		}

		@Override
		public Object getValue(Channel channel) {
			return getFilter(channel);
		}

	}

	static final class FbaStrip extends EqStrip {
		private final LabelWidget eqLabel = new LabelWidget(context);
		private final BindableButton holdLabel = new BindableButton(context, "Hold");
		private final BindableButton fixedLabel = new BindableButton(context, "Fixed");
		private final BindableButton liveLabel = new BindableButton(context, "Live");
		private final BodyWidget gainSlider = new BodyWidget(context);

		public FbaStrip(Context context, Functions.Function2<EqProperties, Channel> function) {
			super(context, function);
			addChild(eqLabel);
			addChild(holdLabel);
			addChild(fixedLabel);
			addChild(liveLabel);
			addChild(gainSlider);
		}

		/**
		 * The FbaEq cast requires the "fba" properties to be an FbaEq, and bindEq must run before
		 * the extra controls are bound.
		 */
		public void bindState(EqProperties f, Channel channel, ConsoleBase<?> console) {
			super.bindEq(channel, (FbaEq) f, console);
			Property mode = f.getAdapter(FbaEq.modeKey);
			// The mode's value type must list at least three items, or options[2] throws
			// ArrayIndexOutOfBoundsException.
			ChoiceItem[] options = mode.getValueType().getItems();
			// Each button gets the mode property plus two item values: Hold uses items 0 and 1,
			// Fixed uses 1 and 0, and Live uses 2 and 0.
			holdLabel.bindValue(new DataFactory(mode, options[0].value, options[1].value));
			fixedLabel.bindValue(new DataFactory(mode, options[1].value, options[0].value));
			liveLabel.bindValue(new DataFactory(mode, options[2].value, options[0].value));
			gainSlider.bind(f.getAdapter(FbaEq.recoveryKey));
		}

		@Override
		public void layout() {
			// Builds one row: Hold first, then Fixed and Live sharing a flexible middle group,
			// then the recovery knob.
			LinearLayout row = new RowLayout(0, Metrics.gap);
			row.add(holdLabel);

			LinearLayout layout = new FlexLayout(0, Metrics.gap);
			layout.add(fixedLabel);
			layout.add(liveLabel);
			row.add(layout.build());

			row.add(gainSlider);

			AbstractLayout layer = new LinearPanel(null, eqLabel, row.build());

			// The graph fills the centre, the label and control row sit at the bottom, and
			// everything is placed inside the strip's own bounds.
			DockLayout dock = new DockLayout(Metrics.gap);
			dock.centerChild = graph;
			dock.setBottomChild(layer.build());
			dock.build().place(x, y, width, height);
		}
	}
}
