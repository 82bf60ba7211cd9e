/*
 * Compact dynamics layout that stacks a toolbar, dynamic slots, a soft-knee and auto-time panel, a
 * signal meter and a limiter panel. The constructor adds the five children once. Each paint
 * refreshes the toolbar and slots from the document, rebinds the soft-knee panel against that same
 * toolbar, and binds the signal and limiter to the channel. The auto-time parameter drives the
 * toolbar: its listener shows or hides the toolbar's children whenever the value changes.
 */
package lorviDex.dynsection;

import lorviDex.knobs.BodyWidget;
import lorviDex.widget3.BindableButton;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.channel6.Params.DynamicsParams;
import lorviDex.widget2.LayoutItem;
import lorviDex.layout2.BaseLayout.CompactLayout;
import lorviDex.layout2.BaseLayout.DynamicSlots;
import lorviDex.layout2.BaseLayout.ScrollableBase;
import lorviDex.layout2.BaseLayout.ToolbarSlots;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.datamodel.ParamAccess;
import lorviDex.effects14.SignalPanel;

public final class CompressorDetailSection
		extends CompactLayout
{
	/** The toolbar. */
	private final ToolbarSlots toolbar = new ToolbarSlots(game);
	/** The dynamic slots. */
	private final DynamicSlots dynamicSlots = new DynamicSlots(game);
	/** The soft knee section. */
	private final SoftKneeSection softKnee = new SoftKneeSection(game);
	/** The signal meter. */
	private final SignalPanel signal = new SignalPanel(game);
	/** The limiter section. */
	private final LimiterSection limiter = new LimiterSection(game);

	public CompressorDetailSection(Context context,
			ChoiceOption<String> dynamicsButton)
	{
		super(context, dynamicsButton);
		dynamicSlots.useAlternate = true;
		// Children are added in the same order that getChildren returns them.
		addChild(toolbar);
		addChild(dynamicSlots);
		addChild(softKnee);
		addChild(signal);
		addChild(limiter);
	}

	@Override
	public final void paint(Document2 document, Channel channel,
			ConsoleBase<?> console)
	{
		super.paint(document, channel, console);
		toolbar.update(document);
		dynamicSlots.update(document);
		// This must follow toolbar.update. The soft-knee panel keeps this toolbar and sets its
		// children's visibility from the auto-time value, so that change comes last in the pass.
		softKnee.bindSoftKnee(document, toolbar);
		signal.bind(document.getSidechain(), channel);
		limiter.bindLimiter(channel);
	}

	@Override
	public final LayoutItem[] getChildren()
	{
		// Builds a new array on each call, in the same order as the constructor's addChild calls.
		return new LayoutItem[] { toolbar, dynamicSlots, softKnee, signal,
				limiter };
	}

	/**
	 * Limiter section showing limit on/off button and threshold.
	 */
	public static final class LimiterSection
			extends ScrollableBase
	{
		protected final BindableButton limiterButton = new BindableButton(game,
				"Limiter");
		protected final BodyWidget body = new BodyWidget(game);

		public LimiterSection(Context context)
		{
			super(context);
			addChild(limiterButton);
			addChild(body);
		}

		/**
		 * Both controls read from the channel's limit group: the button binds limitOn and the body
		 * widget binds limitThr. MeterGroup reuses this panel.
		 */
		public final void bindLimiter(Channel channel)
		{
			ParamAccess limitGroup = channel.properties.getGroup("limit");
			limiterButton.bindValue(limitGroup.getAdapterByName("limitOn"));
			body.bind(limitGroup.getAdapterByName("limitThr"));
		}

	}

	/**
	 * Soft knee, auto time section showing dynamic parameter toggles.
	 */
	static final class SoftKneeSection
			extends ScrollableBase
			implements DataListener
	{
		protected final BindableButton autoTimeButton = new BindableButton(game,
				"Auto time");
		protected final BindableButton softKneeButton = new BindableButton(game,
				"Soft Knee");
		/** Property for automatic attack and release times. */
		private Property<Boolean> autoTimeParam;
		/** Toolbar to bind properties to. */
		private ToolbarSlots toolbarSlots;

		protected SoftKneeSection(Context context)
		{
			super(context);
			addChild(softKneeButton);
			addChild(autoTimeButton);
		}

		public final void bindSoftKnee(Document2 document, ToolbarSlots target)
		{
			// Stored first because setAutoTime below writes to this toolbar.
			toolbarSlots = target;
			softKneeButton.bindValue(document.getAdapter(
					((DynamicsParams) null).softKnee));
			// Detaches from the previously bound parameter, so repeated paints do not leave
			// listeners on an old property.
			if (autoTimeParam != null) {
				autoTimeParam.removeListener(this);
			}
			autoTimeParam = document.getAdapter(
					((DynamicsParams) null).autoTime);
			// Without an auto-time parameter the button is hidden and the toolbar's visibility is
			// left as it was.
			if (autoTimeParam != null) {
				autoTimeParam.addListener(this);
				autoTimeButton.setVisible(true);
				autoTimeButton.bindValue(autoTimeParam);
				// Applies the current value now, so the toolbar matches before any later change
				// arrives.
				setAutoTime(autoTimeParam.getValue());
			} else {
				autoTimeButton.setVisible(false);
			}
		}

		@Override
		public final void onRelease()
		{
			super.onRelease();
			if (autoTimeParam != null) {
				autoTimeParam.removeListener(this);
			}
		}

		/**
		 * Passes the auto time state on to the toolbar.
		 */
		private void setAutoTime(Boolean autoTime)
		{
			// True shows the toolbar's children and false hides them.
			toolbarSlots.setChildrenVisible(autoTime.booleanValue());
		}

		@Override
		public final void dataChanged(Object value, Object source)
		{
			// The only source this panel subscribes to is autoTimeParam, so the value is treated
			// as a Boolean.
			setAutoTime((Boolean) value);
		}
	}
}
