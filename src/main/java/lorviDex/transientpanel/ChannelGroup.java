/*
 * Lays out a transient controller panel with one Link button above two identical parameter rows.
 * bindEffect requires the effect to be a TransientController. It binds the link to its link
 * property, the first row to firstGroup and the second row to secondGroup. Each row binds an
 * enable toggle and four knobs to shared parameter keys. It also turns the "trnsMd" value into a
 * two-choice Continuous/Transient selector.
 */
package lorviDex.transientpanel;

import lorviDex.bindings.ToggleIntBinding;
import lorviDex.widget3.BindableButton;
import lorviDex.choice.ChoiceOption;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.effect.EffectNode;
import lorviDex.layout.Layout;
import lorviDex.app.Context;
import lorviDex.knobs.BodyWidget;
import lorviDex.label2.TextLabel;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.AlignBox;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.widget2.LayoutItem;
import lorviDex.channel6.Params;
import lorviDex.selector.DefaultSelector;
import lorviDex.cells.InputCell;
import lorviDex.effects3.TransientController;
import lorviDex.ui3.Metrics;
import lorviDex.base.BaseWidget;

public final class ChannelGroup extends Layout {
	private final BindableButton link = new BindableButton(context, "Link");
	private final ChannelParams fbaParams = new ChannelParams(context);
	private final ChannelParams channelParams = new ChannelParams(context);

	public ChannelGroup(Context context) {
		super(context);
		addChild(link);
		addChild(fbaParams);
		addChild(channelParams);
	}

	@Override
	public void bindEffect (EffectNode<?> effect, InputCell tracker, int row, ConsoleBase<?> console) {
		TransientController ctrl = (TransientController) effect;
		link.bindValue(ctrl.link);
		// fbaParams always shows firstGroup and channelParams always shows secondGroup; the field
		// names do not change that pairing.
		fbaParams.bindParams(ctrl.firstGroup);
		channelParams.bindParams(ctrl.secondGroup);
	}

	@Override
	public LayoutItem buildLayout() {
		// The Link button gets its own padded row, and the two parameter rows share a flexible row
		// below it. The box is built before it is returned.
		LinearLayout rows = new RowLayout(0, Metrics.smallGap);
		rows.add(new PaddedItem(link).build());

		LinearLayout layer = new FlexLayout(0, Metrics.smallGap);
		layer.add(fbaParams);
		layer.add(channelParams);
		rows.add(layer.build());

		AlignBox box = new AlignBox(rows.build());
		box.build();
		return box;
	}

	/**
	 * Holds one group's controls. Its leading label always reads "1" in both instances, and
	 * linkPort is added but never bound here.
	 */
	static final class ChannelParams extends BaseWidget {
		public final LabelWidget linkPort = new LabelWidget(context);
		public final TextLabel trnsMode = new TextLabel(context, "1");
		public final BindableButton.OnOffButton enabledToggle = new BindableButton.OnOffButton(context);
		public final BodyWidget inputGainWidget = new BodyWidget(context);
		public final BodyWidget attackWidget = new BodyWidget(context);
		public final BodyWidget holdWidget = new BodyWidget(context);
		public final BodyWidget gainWidget = new BodyWidget(context);
		public final DefaultSelector modeSelector = new DefaultSelector(context);

		public ChannelParams(Context context) {
			super(context);
			addChild(linkPort);
			addChild(trnsMode);
			addChild(enabledToggle);
			addChild(inputGainWidget);
			addChild(attackWidget);
			addChild(holdWidget);
			addChild(gainWidget);
			addChild(modeSelector);
		}

		public void bindParams(TransientController.TransientParams params) {
			enabledToggle.bindFromSource(params, Params.enabled);
			inputGainWidget.bind(params, Params.DynamicsParams.inputGain);
			attackWidget.bind(params, Params.DynamicsParams.attack);
			holdWidget.bind(params, Params.DynamicsParams.hold);
			gainWidget.bind(params, Params.gain);
			// ToggleIntBinding adapts the integer "trnsMd" parameter to the two-option selector,
			// where index 0 is Continuous and index 1 is Transient.
			modeSelector.bindSelection(new ToggleIntBinding(params.getAdapterByName("trnsMd")),
				new ChoiceOption[]{ChoiceOption.of("Continuous"), ChoiceOption.of("Transient")});
		}

		@Override
		public LayoutItem buildLayout() {
			LinearPanel panel = new LinearPanel();
			panel.trailingItem = linkPort;
			panel.leadingItem = trnsMode;
			RowLayout layout = new RowLayout(0, Metrics.smallGap);
			layout.add(enabledToggle);
			layout.add(inputGainWidget);
			layout.add(attackWidget);
			layout.add(holdWidget);
			layout.add(gainWidget);
			layout.add(modeSelector);
			// The inner row is built before it is set as the panel content, and the panel is built
			// last so that it measures the finished row between its leading and trailing labels.
			layout.build();
			panel.setContent(layout);
			panel.build();
			return panel;
		}
	}
}
