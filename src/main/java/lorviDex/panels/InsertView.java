package lorviDex.panels;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectModule;
import lorviDex.gauge.NeedleGauge;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.selector.DefaultSelector;
import lorviDex.selector.FxRackSelector;
import lorviDex.slot.SlotDescriptor;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;

/**
 * A node of an insert rack view: the header of the slot (the type selector of its effect) above
 * the slot's two inserts, left and right, each with its title, its on button and the selector of
 * the channel that feeds it, then the slot's meters (inputs, then outputs) and the controls a
 * subclass adds. A subclass makes the buttons and selectors and binds the node to a slot.
 */
public abstract class InsertView extends BaseWidget {

	protected final Context ctx;
	/** The open console. */
	protected final ConsoleBase<?> console;
	protected final EffectHeader effectHeader;
	protected final LabelWidget leftTitle;
	protected final LabelWidget rightTitle;
	protected BindableButton leftInsertButton;
	protected BindableButton rightInsertButton;
	protected DefaultSelector leftSelector;
	protected DefaultSelector rightSelector;

	private final NeedleGauge inLeft, inRight, outLeft, outRight;

	public InsertView(Context context) {
		super(context);
		ctx = context;
		// The console is read once, here; the meters below are built against it, so it has to be
		// set before them.
		console = new Grouper(context).mainFrame.console;
		effectHeader = new EffectHeader(context);
		leftTitle = new LabelWidget(context);
		rightTitle = new LabelWidget(context);
		inLeft = new NeedleGauge(context, console);
		inRight = new NeedleGauge(context, console);
		outLeft = new NeedleGauge(context, console);
		outRight = new NeedleGauge(context, console);
		// Only the widgets made here are added; the buttons and selectors are left to the subclass
		// that makes them.
		addWidget(effectHeader);
		addWidget(leftTitle);
		addWidget(rightTitle);
		addWidget(inLeft);
		addWidget(inRight);
		addWidget(outLeft);
		addWidget(outRight);
	}

	/** Adds the subclass's own controls below the meters. */
	public abstract void addControls(FlexLayout layout);

	/** Binds the node to a slot of the rack; the listener is told of clicks on the header. */
	public abstract void bindInsertSlot(SlotDescriptor slot, ClickListener listener);

	/** Shows the meters of the slot. */
	protected final void bindSlot(SlotDescriptor slot) {
		// Inputs 1 and 2 and outputs 1 and 2 go to the meters in the left-to-right order they are
		// laid out in.
		inLeft.setModel(slot.in1);
		inRight.setModel(slot.in2);
		outLeft.setModel(slot.out1);
		outRight.setModel(slot.out2);
	}

	@Override
	public LayoutItem createLayout() {
		// The subclass must make its buttons and selectors before this runs; any still null are
		// left out of their row.
		FlexLayout column = new FlexLayout(0, Metrics.gap);
		column.add(effectHeader);
		column.add(side(leftTitle, leftInsertButton, leftSelector));
		column.add(side(rightTitle, rightInsertButton, rightSelector));
		RowLayout meters = new RowLayout(0, Metrics.gap);
		meters.add(inLeft);
		meters.add(inRight);
		meters.add(outLeft);
		meters.add(outRight);
		// The meters come after both inserts, and the subclass's controls always come last.
		column.add(meters.build());
		addControls(column);
		return column.getLayout();
	}

	/** One insert: its title, then its button and selector where the subclass made them. */
	private static LayoutItem side(LabelWidget title, BindableButton button, DefaultSelector selector) {
		RowLayout row = new RowLayout(0, Metrics.gap);
		row.add(title);
		// A null button or selector is skipped, so an insert may show only its title.
		if (button != null)
			row.add(button);
		if (selector != null)
			row.add(selector);
		return row.build();
	}

	/** The header of a slot: the type selector of the slot's effect, numbered from 1. */
	public static final class EffectHeader extends BaseWidget implements ClickListener {
		/** The index of the slot shown. */
		public int index;
		/** Told of clicks on the header; none when null. */
		public ClickListener listener;

		private final FxRackSelector selector;

		public EffectHeader(Context context) {
			super(context);
			selector = new FxRackSelector(context);
			// The header hears the selector's clicks and passes them on to its own listener.
			selector.itemClickListener = this;
			addWidget(selector);
		}

		/** Shows the module of the slot (at {@link #index}) of the chain. */
		public void bind(EffectModule module, EffectChain<?> chain) {
			// The index has to be set before bind; the selector and the title both read it here.
			selector.itemIndex = index;
			selector.setRack(module, chain);
			// The index counts from 0 but the title counts from 1, e.g. index 0 reads "Insert FX
			// 1".
			selector.setTitle("Insert FX " + (index + 1));
		}

		@Override
		public void onClick(int position) {
			// With no listener, the click is dropped.
			if (listener != null)
				listener.onClick(position);
		}
	}
}
