/*
 * Shows a send/return effect slot as a source selector, a return-module selector and an Apply
 * button, docked to the left of the effect selector. applyType binds SendControl to the effect
 * module at the slot's index. Source and return changes are held in freezable bindings, a new
 * source choice rebuilds the list of returns, and Apply writes both values on click.
 */
package lorviDex.sendmix;

import lorviDex.app.Context;
import lorviDex.bindings.FreezableBinding;
import lorviDex.widget3.Button;
import lorviDex.act.ChannelPanelBase;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.fx.EffectSlot;
import lorviDex.widget2.LayoutItem;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.routing7.RouteListBuilder;
import lorviDex.devices2.RoutingDevice;
import lorviDex.patch.FxSlotData;
import lorviDex.selector.DefaultSelector;
import lorviDex.selector.ModuleSelector;
import lorviDex.binding7.Binding;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Track;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.base.BaseWidget;

public final class SendReturnModule extends ChannelPanelBase
{
	private final SendControl sendControl;

	public SendReturnModule(Context context)
	{
		super(context);
		
		sendControl = new SendControl(game);

		addChild(sendControl);
	}

	@Override
	public final void applyType(FxSlotData channelInfo, ClickListener listener)
	{
		super.applyType(channelInfo, listener);

		// The slot must be a RoutingDevice, and its effects module at this index must be an
		// EffectSlot.
		EffectSlot slot = (EffectSlot)this.slot.effects.modules[channelInfo.index];
		sendControl.bind((RoutingDevice)this.slot, slot, channelInfo.index);
	}

	@Override
	public final LayoutItem buildShape()
	{
		DockLayout layout = new DockLayout(Metrics.spacing);
		layout.setLeftChild(sendControl);
		layout.centerChild = fxSelector;
		return layout.getLayout();
	}

	static final class SendControl extends BaseWidget implements DataListener, Binding, ClickListener
	{
		final DefaultSelector sourceSelector;
		private final ModuleSelector insertSelector;
		private final Button applyToggle;

		/**
		 * Builds the list of possible returns for a source choice; it is made anew on each bind.
		 */
		RouteListBuilder sendSettings;
		EffectSlot config;
		int index;
		FreezableBinding<Integer> sendLevel;
		FreezableBinding<Integer> returnLevel;
		ConsoleBase<?> source;

		final StateListener stateListener;
		/** The layout last built when the Apply button was shown or hidden. */
		LayoutItem cachedGraph;
		
		public SendControl(Context context)
		{
			super(context);

			sourceSelector = new DefaultSelector(game);
			insertSelector = new ModuleSelector(game);
			applyToggle = new Button(game, "Apply", 0);
			stateListener = new StateListener();
			applyToggle.listener = this;
			applyToggle.setVisible(false);
			addChild(sourceSelector);
			addChild(insertSelector);
			addChild(applyToggle);
		}

		/**
		 * Must run before any source change or click, since the bindings are created here; the
		 * closing onStateChanged call passes a null origin so the current return is kept rather
		 * than reset.
		 */
		public final void bind(RoutingDevice source, EffectSlot config, int index)
		{
			this.source = source;
			this.config = config;
			this.index = index;
			sendSettings = new RouteListBuilder(source);
			sendLevel = new FreezableBinding<>(config.inputParam);
			sendLevel.addListener(this);
			returnLevel = new FreezableBinding<>(config.outputParam);
			returnLevel.addListener(stateListener);
			sourceSelector.setSelectionWithOptions(sendLevel, new String[]{
					"No src", "Insert", "Mix->Return", "Ch->Return"
			});
			onStateChanged(sendLevel.getValue(), null);
		}

		@Override
		public final void dispose()
		{
			super.dispose();
			// Without an earlier bind the bindings are null, so there is nothing to detach.
			if(config == null)
				return;

			sendLevel.removeListener(this);
			returnLevel.removeListener(stateListener);
		}

		@Override
		public final LayoutItem buildLayout()
		{
			LinearLayout layout = new FlexLayout(2, Metrics.spacing);
			layout.crossSizeMode = 1;
			layout.addChild(sourceSelector);
			layout.addChild(insertSelector);
			layout.addChild(applyToggle);
			return layout.getLayout();
		}

		public final void onStateChanged(Integer integer, Object origin)
		{
			// The old module list is disposed first on every change.
			insertSelector.dispose();
			// Source 0 (No src) hides the return list. For any other source, say 2, the send list
			// for source 2 at this slot index is built. A change coming from the source selector
			// sets the pending return to the first row's track, which then refreshes Apply through
			// stateListener, while any other origin refreshes directly.
			if(integer == 0)
			{
				insertSelector.setVisible(false);
				stateListener.refresh();
			}
			else
			{
				RowSet modules = sendSettings.buildSendList(integer, index);
				// a new source picks the first return of its send list
				if(origin == sourceSelector)
					returnLevel.setValue(((Track)modules.getRow(0).cells.get(0)).index, this);
				else
					stateListener.refresh();
				
				insertSelector.setModules(this, modules, source);
			}
		}

		@Override
		public final Property<Integer> getStart()
		{
			// As a Binding, this control's start property is the return level, and the control is
			// handed to the insert selector in that role.
			return returnLevel;
		}

		@Override
		public final Property<Integer> getEnd()
		{
			return null;
		}

		/** The binding's name, the same as {@link #getTitle()}. */
		@Override
		public final String getName()
		{
			return getTitle();
		}

		@Override
		public final String getTitle()
		{
			return "";
		}

		@Override
		public final void onClick(int index)
		{
			// write the pending source and return to the console
			sendLevel.commit((BaseWidget)this);
			returnLevel.commit((BaseWidget)this);
		}

		@Override
		public final void dataChanged(Object value, Object sender)
		{
			onStateChanged((Integer)value, sender);
		}

		final class StateListener implements DataListener
		{
			private StateListener()
			{
			}

			// shows the apply button only while a change is pending
			public final void refresh()
			{
				boolean dirty = sendLevel.isDirty() || returnLevel.isDirty();
				// Returns early when visibility already matches, so the layout is rebuilt only
				// when Apply appears or disappears.
				if(applyToggle.isVisible() == dirty)
					return;

				applyToggle.setVisible(dirty);
				cachedGraph = buildLayout();
				layout();
			}

			@Override
			public final void dataChanged(Object value, Object sender)
			{
				Integer num = (Integer)value;
				refresh();
			}
		}
	}
}
