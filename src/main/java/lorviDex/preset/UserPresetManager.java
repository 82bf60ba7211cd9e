/*
 * Keeps the user preset library list, which starts empty, and turns library actions into engine
 * messages. Most actions go through sendCommand, which posts a section 17 message with a command,
 * a value and a target index. Names go through sendName as a NameMessage. Saving a new preset
 * takes the first list entry with an empty name, then sends a store command followed by the name.
 * Storing an item changes the existing entry in place.
 */
package lorviDex.preset;

import lorviDex.devices2.RoutingDevice;
import lorviDex.effects5.Effect;
import lorviDex.effects5.PresetBank;
import lorviDex.effects5.PresetStore;
import lorviDex.io.ParameterSink;
import lorviDex.items.UserPreset;
import lorviDex.list.ListItem;
import lorviDex.list.ListManager;
import lorviDex.message.Message;
import lorviDex.message.NameMessage;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observable.ObservableList;
import lorviDex.service2.ServiceKey;

@ServiceKey("usrPrs")
public class UserPresetManager implements ListManager, PresetStore, PresetBank
{
	public final ObservableList<UserPreset> presets;
	private final ConsoleBase<?> console;
	private static final String LOG_TAG = "PresetManager";

	public UserPresetManager(final RoutingDevice stationModel)
	{
		presets = new ObservableList<>(128);
		console = stationModel;
	}

	private int presetCount()
	{
		return presets.size();
	}

	private UserPreset storePreset(final UserPreset preset)
	{
		ListManager.check(preset, this, presets);
		UserPreset namedSlot;
		if (preset.index >= 0 && preset.index < presets.size())
		{
			(namedSlot = presets.get(preset.index)).copyFrom(preset);
		}
		else
		{
			namedSlot = null;
		}
		return namedSlot;
	}

	private static UserPreset defaultSlot()
	{
		return new UserPreset();
	}

	public final void sendSelect(final int locatedIndex0, final int index)
	{
		// The argument order flips here: index becomes the message target and locatedIndex0
		// becomes the value.
		sendCommand(index, 8, locatedIndex0);
	}

	/**
	 * Sends a rename action.
	 *
	 * @param index
	 * @param newName
	 */
	public final void sendRename(int index, final String newName)
	{
		console.runOnEngine(
			engine -> {
				final ParameterSink sink;
				// This matches sendName with the type fixed at 5.
				final NameMessage action = (NameMessage) (sink = engine.getSink()).create(37);
				sink.prepare(action);
				action.type = 5;
				action.name = newName;
				action.index = index;
				engine.send(action.build().getData());
			});
	}

	@Override
	public final void enable(final Effect effect,
						int slot)
	{
		// The slot argument is ignored, and command 12 always goes with value 0. disable and
		// sendAction13 send command 13 the same way.
		sendCommand(effect.getId(), 12, 0);
	}

	private void sendAction12(final int index)
	{
		sendCommand(index, 12, 0);
	}

	@Override
	public final void disable(final Effect effect)
	{
		sendCommand(effect.getId(), 13, 0);
	}

	private void sendAction13(final int index)
	{
		sendCommand(index, 13, 0);
	}

	private void sendCommand(
		final int targetId, final int command, final int value)
	{
		console.runOnEngine(engine -> {
			final ParameterSink sink;
			final Message message = (sink = engine.getSink()).messages.obtain();
			sink.prepare(message);
			message.section = 17;
			message.command = command;
			message.value = value;
			message.index = targetId;
			engine.send(message.build().getData());
		});
	}

	/**
	 * Stores the settings of the channel as a new channel preset (type 5) under the name, in the
	 * first library slot that holds none; with every slot taken nothing is stored.
	 */
	public final void savePreset(final int channelId, final String name)
	{
		for (final UserPreset preset : presets)
		{
			// A slot counts as free when its name is null or empty; only the first free slot is
			// used.
			if (preset.name == null || preset.name.isEmpty())
			{
				// Falls back to the list position when the preset's own index is negative.
				final int slot = preset.index >= 0 ? preset.index : presets.indexOf(preset);
				// The byte cast keeps only the low 8 bits, so channelId 200 is sent as value -56.
				// The name is then sent with type 5.
				sendCommand(slot, 10, (byte) channelId);
				sendName(slot, 5, name);
				return;
			}
		}
	}

	/** Saves the settings of the rack as a new preset under the name ({@link #savePreset}); the index is not used. */
	@Override
	public final void sendPresetName(final int group, final int index, final String name)
	{
		savePreset(group, name);
	}

	/** Stores the settings of the rack into the preset ({@link #overwritePreset}). */
	@Override
	public final void sendPresetMove(final Effect preset, final int position)
	{
		overwritePreset(preset, position);
	}

	/** Takes the preset out of the library ({@link #deletePreset}). */
	@Override
	public final void sendPresetRemoval(final Effect preset)
	{
		deletePreset(preset);
	}

	/** Stores the settings of the channel into the preset's slot, keeping its name. */
	public final void overwritePreset(final Effect preset, final int channelId)
	{
		// The same byte truncation as in savePreset applies, with the preset's id as the target.
		sendCommand(preset.getId(), 10, (byte) channelId);
	}

	/** Takes the preset out of the library. */
	public final void deletePreset(final Effect preset)
	{
		// Deleting sends command 13, the same message that disable sends.
		sendAction13(preset.getId());
	}

	@Override
	@SuppressWarnings("unchecked")
	public final ObservableList<Effect> getPresets()
	{
		// Returns the same list object, viewed as Effect through the raw type, so changes to
		// presets show through it.
		return (ObservableList<Effect>) (ObservableList) presets;
	}

	@Override
	public final int getSlotCount()
	{
		return 6;
	}

	@Override
	public final Iterable<? extends Effect> presetsFor(int i)
	{
		// Returns null, so callers must not iterate the result.
		return null;
	}

	@Override
	public final void sendName(int index, final int locatedIndex, final String newName)
	{
		console.runOnEngine(engine -> {
			final ParameterSink sink;
			final NameMessage nameMessage = (NameMessage) (sink = engine.getSink()).create(37);
			sink.prepare(nameMessage);
			nameMessage.type = locatedIndex;
			nameMessage.name = newName;
			nameMessage.index = index;
			engine.send(nameMessage.build().getData());
		});
	}

	@Override
	public final void sendPresetAt(final Effect effect, final int locatedIndex)
	{
		// Only effects of type 6 are sent; for any other type this call sends nothing.
		if (effect.getType() == 6)
		{
			sendCommand(effect.getId(), 10, (byte) locatedIndex);
		}
	}

	@Override
	public final ListItem createItem()
	{
		return new UserPreset();
	}

	@Override
	public final ListItem storeItem(final ListItem item)
	{
		final UserPreset preset = (UserPreset) item;
		UserPreset namedSlot;
		ListManager.check(preset, this, presets);
		// Unlike the other managers, nothing is set back into the list. The existing entry is
		// changed in place and returned, or null is returned when the index is out of range.
		if (preset.index >= 0 && preset.index < presets.size())
		{
			(namedSlot = presets.get(preset.index)).copyFrom(preset);
		}
		else
		{
			namedSlot = null;
		}
		return namedSlot;
	}
}
