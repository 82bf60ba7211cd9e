/*
 * Keeps a list of channel presets and sends preset-recall messages to the engine. With the engine
 * stopped, the list starts with one placeholder entry; otherwise it starts empty. Storing copies
 * an incoming item's fields into the existing entry at its index.
 */
package lorviDex.preset;

import lorviDex.devices2.RoutingDevice;
import lorviDex.io.ParameterSink;
import lorviDex.items.ChannelPreset;
import lorviDex.list.ListItem;
import lorviDex.list.ListManager;
import lorviDex.message.Message;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.service2.ServiceKey;

import java.util.ArrayList;
import java.util.List;

@ServiceKey("chPrs")
public class ChannelPresetManager implements ListManager
{
	public final List<ChannelPreset> presets;
	private final ConsoleBase<?> console;
	private static final String LOG_TAG = "ChPresetManager";

	public ChannelPresetManager(final RoutingDevice pageConsoleModel)
	{
		presets = new ArrayList<>(70);
		console = pageConsoleModel;
		if (pageConsoleModel.isEngineStopped())
		{
			presets.add(new ChannelPreset(0, 3, "Dummy Channel"));
		}
	}

	public final void applyChannelPreset(int locatedIndex, final int sourceIndex)
	{
		// The message is built from the engine's sink and sent inside runOnEngine: section 17,
		// command 7, with locatedIndex as the value and sourceIndex as the index.
		console.runOnEngine(engine -> {
			final ParameterSink sink;
			final Message message = (sink = engine.getSink()).messages.obtain();
			sink.prepare(message);
			message.section = 17;
			message.command = 7;
			message.value = locatedIndex;
			message.index = sourceIndex;
			engine.send(message.build().getData());
		});
	}

	private int presetCount()
	{
		return presets.size();
	}

	private ChannelPreset storePreset(final ChannelPreset preset)
	{
		ListManager.check(preset, this, presets);
		ChannelPreset namedSlot;
		// Only an index within the current list updates anything. For example, with one entry,
		// index 0 is copied into and index 1 returns null. The set call writes the same object
		// back at that entry's own index.
		if (preset.index >= 0 && preset.index < presets.size())
		{
			(namedSlot = presets.get(preset.index)).copyFrom(preset);
			presets.set(namedSlot.index, namedSlot);
		}
		else
		{
			namedSlot = null;
		}
		return namedSlot;
	}

	private static ChannelPreset createPreset()
	{
		return new ChannelPreset();
	}

	@Override
	public final ListItem createItem()
	{
		return new ChannelPreset();
	}

	@Override
	public final ListItem storeItem(final ListItem item)
	{
		// Throws ClassCastException for items that are not a ChannelPreset; otherwise it follows
		// the same steps as storePreset.
		final ChannelPreset preset = (ChannelPreset) item;
		ChannelPreset namedSlot;
		ListManager.check(preset, this, presets);
		if (preset.index >= 0 && preset.index < presets.size())
		{
			(namedSlot = presets.get(preset.index)).copyFrom(preset);
			presets.set(namedSlot.index, namedSlot);
		}
		else
		{
			namedSlot = null;
		}
		return namedSlot;
	}
}
