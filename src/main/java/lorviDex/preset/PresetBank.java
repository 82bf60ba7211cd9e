/*
 * Models a bank of 100 preset slots and forwards bank actions to the engine. The selected bank and
 * selected slot are metering-backed integer properties, registered with the connection for
 * removal. Rename, reset, remove and select are sent only while the engine is running, each as a
 * message built from the engine's sink inside runOnEngine; while the engine is stopped these calls
 * do nothing. Stepping forward and back uses the SceneUtils helpers over the slot list, and
 * getItemAt returns this bank itself.
 */
package lorviDex.preset;

import lorviDex.devices2.RoutingDevice;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.io.ParameterSink;
import lorviDex.menu3.MenuSource;
import lorviDex.message.Message;
import lorviDex.message.ParamMessage;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observable.ObservableList;
import lorviDex.observe.Property;
import lorviDex.scope2.RoutingMenu;
import lorviDex.timeline.SceneItem;
import lorviDex.timeline.SceneSet;
import lorviDex.timeline.SceneUtils;

public final class PresetBank extends SceneUtils implements SceneSet
{

	public final ObservableList<PresetSlot> slots;
	public final Property<Integer> selectedBank, selectedSlot;
	private final ConsoleBase<?> console;
	private final RoutingMenu menu;

	public PresetBank(Dispatcher connection, RoutingDevice pageConsoleModel)
	{
		slots = new ObservableList<>(100);
		console = pageConsoleModel;
		selectedBank = pageConsoleModel.metering.createInt("15/13/0/0", 0);
		selectedSlot = pageConsoleModel.metering.createInt("15/12/0/0", 0);
		connection.onRemoved(selectedSlot);
		connection.onRemoved(selectedBank);
		// Slots are created once, with indexes 0 to 99 matching their list positions.
		for (int i = 0; i < 100; i++)
		{
			slots.add(new PresetSlot(i));
		}
		menu = new RoutingMenu(pageConsoleModel);
	}

	@Override
	public final boolean canUndo()
	{
		return true;
	}

	@Override
	public final boolean canRedo()
	{
		return false;
	}

	@Override
	public final <T extends SceneSet> T getItemAt(int seat)
	{
		// Returns this bank for any seat. The unchecked cast fails at the caller if T is another
		// SceneSet type.
		return (T) this;
	}

	@SuppressWarnings("FieldCanBeLocal")
	@Override
	public final void setName(final int nameKey, final String name)
	{
		if (!console.isEngineStopped())
		{
			final PresetSlot nameTag;
			// A slot marked modified is reset first. If the new name equals the current one, only
			// the reset is sent and the method returns; otherwise the rename follows the reset.
			if ((nameTag = slots.get(nameKey)).modified)
			{
				if (nameTag.name.getValue().equals(name))
				{
					sendReset(nameKey);
					return;
				}
				sendReset(nameKey);
			}
			console.runOnEngine(engine -> {
				final ParameterSink sink;
				// The rename is a ParamMessage created from the sink with 29, carrying the name,
				// the slot's modified flag and its index.
				final ParamMessage action = (ParamMessage) (sink = engine.getSink()).create(29);
				sink.prepare(action);
				action.name = name;
				// modified is read when the engine runs this lambda, not when setName was called.
				action.modified = nameTag.modified;
				action.index = nameKey;
				engine.send(action.build().getData());
			});
		}
	}

	private void sendReset(final int nameKey)
	{
		if (!console.isEngineStopped())
		{
			console.runOnEngine(
				engine -> {
					final ParameterSink sink;
					final Message message = (sink = engine.getSink()).messages.obtain();
					sink.prepare(message);
					// Reset uses section 15, command 6; remove and select below use commands 7 and
					// 8 of the same section.
					message.section = 15;
					message.command = 6;
					message.index = nameKey;
					engine.send(message.build().getData());
				});
		}
	}

	@Override
	public final void remove(final int nameTag)
	{
		if (!console.isEngineStopped())
		{
			console.runOnEngine(
				engine -> {
					final ParameterSink sink;
					final Message message = (sink = engine.getSink()).messages.obtain();
					sink.prepare(message);
					message.section = 15;
					message.command = 7;
					message.index = nameTag;
					engine.send(message.build().getData());
				});
		}
	}

	@Override
	public final void select(final int nameKey)
	{
		if (!console.isEngineStopped())
		{
			console.runOnEngine(
				engine -> {
					final ParameterSink sink;
					final Message message = (sink = engine.getSink()).messages.obtain();
					sink.prepare(message);
					message.section = 15;
					message.command = 8;
					message.index = nameKey;
					engine.send(message.build().getData());
				});
		}
	}

	@Override
	public final int indexAfter(final int bank)
	{
		// Looks up the neighbouring slot in the slot list; a PresetSlot reports itself selectable
		// only when it is modified.
		return nextSelectable(slots, bank);
	}

	@Override
	public final int indexBefore(final int bank)
	{
		return previousSelectable(slots, bank);
	}


	@Override
	public final Property<Integer> getCurrentIndex()
	{
		// getCurrentIndex reports the selected bank, and getCount reports the selected slot
		// property.
		return selectedBank;
	}


	@Override
	public final Property<Integer> getCount()
	{
		return selectedSlot;
	}


	@Override
	public final ObservableList<? extends SceneItem> getScenes()
	{
		return slots;
	}


	@Override
	public final int getSize()
	{
		return slots.size();
	}


	@Override
	public final SceneItem getScene(final int nameKey)
	{
		return slots.get(nameKey);
	}


	@Override
	public final MenuSource getMenu()
	{
		return menu;
	}
}
