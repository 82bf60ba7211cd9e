package lorviDex.layers;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.channels.SendSlot;
import lorviDex.choice.ChoiceOption;
import lorviDex.data.DataAdapter;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.node.Node2;
import lorviDex.page.PageContext;
import lorviDex.selector.DefaultSelector;
import lorviDex.track.TrackSource;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of one layer, opened from the layers overview: the layer screen of the mixer on the
 * layer at the given position.
 */
public final class LayerScreen extends lorviDex.automix2.LayersScreen {

	public LayerScreen(PageContext context, int layerIndex) {
		super(context);
		// layerIndex is the layer's position in the overview. It is assigned only after
		// super(context) has returned.
		this.layerIndex = layerIndex;
	}

	/**
	 * Chooses the mix the channels of a copied layer show: unchanged (-99, the copy keeps the
	 * original's), the channels' own strips (-1), or one of the sends offered on the faders (its
	 * cell id).
	 */
	public static final class MixTargetPanel extends BaseWidget {
		private final DefaultSelector targetSelector;

		public MixTargetPanel(Context context) {
			super(context);
			targetSelector = new DefaultSelector(context, "Target mix");
			addChild(targetSelector);
		}

		/** Writes the chosen mix into the output, offering the sends of the model. */
		@SuppressWarnings("unchecked")
		public void bind(DataAdapter output, TrackSource model) {
			List<ChoiceOption<String>> options = new ArrayList<>();
			// -99 and -1 are the ids the output receives for Unchanged and Channel. Send ids
			// follow them in model order.
			options.add(ChoiceOption.of("Unchanged", -99));
			options.add(ChoiceOption.of("Channel", -1));
			for (SendSlot slot : model.sends) {
				// A send whose cell the console cannot resolve is left out, and with no console
				// every send is left out.
				Node2 cell = model.getConsole() == null ? null : model.getConsole().getCell(slot.sendId);
				if (cell != null) {
					options.add(ChoiceOption.of(cell.toString(), slot.sendId));
				}
			}
			targetSelector.bindSelection(output, options.toArray(new ChoiceOption[0]));
		}

		@Override
		public LayoutItem createLayout() {
			LinearLayout row = new RowLayout(0, Metrics.gap);
			row.addChild(targetSelector);
			return row.getLayout();
		}
	}
}
