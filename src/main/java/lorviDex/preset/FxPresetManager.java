/*
 * Keeps the list of effect presets and applies them to effect slots. When the engine is stopped,
 * eleven built-in entries are added, and applying a preset sets the mode parameter of the local
 * effect module directly. When the engine is running, a message is sent through the engine
 * instead. presetsFor returns the whole list whatever its argument, and storing copies into an
 * existing entry.
 */
package lorviDex.preset;

import lorviDex.devices2.RoutingDevice;
import lorviDex.effects5.Effect;
import lorviDex.effects5.PresetSource;
import lorviDex.effect.EffectChain;
import lorviDex.io.ParameterSink;
import lorviDex.items.FxPreset;
import lorviDex.list.ListItem;
import lorviDex.list.ListManager;
import lorviDex.message.Message;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observable.ObservableList;
import lorviDex.service2.ServiceKey;

@ServiceKey("fxPrs")
public class FxPresetManager implements ListManager, PresetSource
{
	public final ObservableList<FxPreset> presets;
	private final ConsoleBase<?> console;
	private final EffectChain<?> effects;
	private static final String LOG_TAG = "FXPresetManager";

	public FxPresetManager(final RoutingDevice stationModel,
						   final EffectChain fxchain)
	{
		presets = new ObservableList<>(70);
		console = stationModel;
		effects = fxchain;
		if (stationModel.isEngineStopped())
		{
			presets.add(new FxPreset(0, 3, "SMR Hall"));
			presets.add(new FxPreset(1, 4, "SMR Emt250"));
			presets.add(new FxPreset(2, 2, "SMR Classic"));
			presets.add(new FxPreset(3, 5, "SMR Room"));
			presets.add(new FxPreset(4, 9, "ADT Doubler"));
			presets.add(new FxPreset(5, 10, "Delay Two Tap"));
			presets.add(new FxPreset(6, 8, "Chorus"));
			presets.add(new FxPreset(7, 7, "Flanger"));
			presets.add(new FxPreset(8, 16, "Phaser"));
			presets.add(new FxPreset(9, 12, "Symph Chorus"));
			presets.add(new FxPreset(10, 14, "Gated Reverb"));
		}
	}

	private void applyFxPreset(final int n, final int n2)
	{
		// Scans in list order and sends only the first preset whose type equals n2 to slot n. If
		// none match, nothing is sent.
		for (final FxPreset next : presets)
		{
			if (next.type == n2)
			{
				sendPresetAt(next, n);
				break;
			}
		}
	}

	private int presetCount()
	{
		return presets.size();
	}

	private FxPreset storePreset(final FxPreset preset)
	{
		ListManager.check(preset, this, presets);
		FxPreset namedSlot;
		// An index outside the list returns null and changes nothing; an index inside it copies
		// into the existing entry and writes that entry back at its own index.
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

	private static FxPreset createPreset()
	{
		return new FxPreset();
	}

	@Override
	public final int getSlotCount()
	{
		return 0;
	}

	@Override
	public final void sendPresetAt(final Effect effect, final int locatedIndex)
	{
		// The effect's id is used as a position in presets on the offline path.
		final int id = effect.getId();
		if (console.isEngineStopped())
		{
			// On the offline path, the module at locatedIndex takes the preset's type as its mode
			// value. Both id and locatedIndex must be in range, or the lookup throws.
			effects.modules[locatedIndex].modeParameter.setValue(presets.get(id).type, null);
		}
		else
		{
			// On the online path, the message uses section 17, command 9, with the slot as the
			// value and the preset id as the index.
			console.runOnEngine(engine -> {
				final ParameterSink sink;
				final Message message = (sink = engine.getSink()).messages.obtain();
				sink.prepare(message);
				message.section = 17;
				message.command = 9;
				message.value = locatedIndex;
				message.index = id;
				engine.send(message.build().getData());
			});
		}
	}

	@Override
	public final Iterable<? extends Effect> presetsFor(final int n)
	{
		// The argument is ignored, so every caller sees the same observable list.
		return presets;
	}

	@Override
	public final ListItem createItem()
	{
		return new FxPreset();
	}

	@Override
	public final ListItem storeItem(final ListItem item)
	{
		final FxPreset preset = (FxPreset) item;
		FxPreset namedSlot;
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
