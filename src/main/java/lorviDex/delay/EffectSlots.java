/*
 * Holds one FX slot's 37 numbered parameter factories and its assist value, all keyed through
 * DeviceText. It maps effect type codes to panel classes. The mode parameter selects the effect
 * type: while the engine runs, changes are sent through the SlotEditor found in the console's
 * timer, otherwise they are stored directly.
 */
package lorviDex.delay;

import lorviDex.bindings.ExecParam;
import lorviDex.console6.EffectsModule;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.effect.ModuleSlot;
import lorviDex.effect.EffectNode;
import lorviDex.effect.ParameterInfo;
import lorviDex.fx.EffectBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.param.ParamFactory;
import lorviDex.reader.DeviceText;
import lorviDex.effects5.FxPresetBank;
import lorviDex.effects5.SlotEditor;

import java.io.IOException;

public final class EffectSlots extends EffectBase
{
	/**
	 * Slot-wide assist value shared by the panels' assist selectors; keyed by code 8208 with this
	 * slot's index.
	 */
	public final Property<Integer> assistParam;

	public EffectSlots(final EffectSlotList context, final int id, final EffectsModule cap, final DeviceText params)
	{
		// The id is passed twice; the slot index used for keys below comes from the superclass.
		super(context, id, id, new ParamFactory[37]);
		final Dispatcher dispatcher = cap.getConnection();

		assistParam = cap.metering.createInt(params.formatTriple(8208, slotIndex, 0), 0);
		dispatcher.onRemoved(assistParam);

		// Every factory i is keyed by formatTriple(8204, slotIndex, i) with default 0, and
		// registered with onRemoved.
		for (int i = 0; i < slots.length; i++)
		{
			final ParamFactory paramFactory = new ParamFactory(dispatcher, params.formatTriple(8204, slotIndex, i), 0.0f);
			slots[i] = paramFactory;

			dispatcher.onRemoved(paramFactory);
		}

		modeParameter = new ExecParam<>(0, null, value -> {
			// When the engine is stopped, the value is written straight into modeParameter and no
			// message is sent.
			if (cap.isEngineStopped())
			{
				modeParameter.setValue(value, null);
				return;
			}

			final SlotEditor msgHandler = cap.timer.lookup(FxPresetBank.class, SlotEditor.class);
			// If no SlotEditor is registered under FxPresetBank, the change is dropped silently.
			if (msgHandler == null)
				return;

			try
			{
				msgHandler.moveSlot(slotIndex, value.intValue());
			} catch (final IOException ex)
			{
				// A failed move is only printed; the parameter keeps its previous value.
				ex.printStackTrace();
			}
		});
		modeParameter.addListener((DataListener) this);

		// Starts on effect type 0, which falls through to ModuleSlot.
		modeParameter.setValue(0, null);
	}

	@Override
	public final EffectNode<?> getModule(final int slot)
	{
		EffectNode<?> panel = null;
		// Effect type codes map to panels; any code not listed here, 0 among them, gets
		// ModuleSlot.
		switch (slot)
		{
		case 3:
			panel = new ChorusPanel(this);
			break;
		case 8:
			panel = new EasyVerbPanel(this);
			break;
		case 9:
			panel = new EchoVerbPanel(this);
			break;
		case 7:
			panel = new EchoDelayPanel(this);
			break;
		case 2:
			panel = new FlangerPanel(this);
			break;
		case 5:
			panel = new PhaserPanel(this);
			break;
		case 4:
			panel = new DoubleTrackerPanel(this);
			break;
		case 6:
			panel = new TapDelay(this);
			break;
		case 11:
			panel = new StereoDelay(this);
			break;
		case 12:
			panel = new BeatDelayPanel(this);
			break;
		case 10:
			panel = new SpaceVerbPanel(this);
			break;
		default:
			panel = new ModuleSlot(this);
			break;
		}

		return panel;
	}

	@Override
	public final ParameterInfo[] getPorts()
	{
		// Lists all twelve type codes handled by getModule, including 0, in this order, which
		// toPorts receives as given.
		return toPorts(new int[] { 0, 10, 8, 9, 7, 6, 11, 12, 4, 3, 2, 5 });
	}
}
