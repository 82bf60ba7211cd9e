package lorviDex.preset;

import lorviDex.effects5.Effect;
import lorviDex.effects5.SlotEditor;
import lorviDex.observable.ObservableList;
import lorviDex.presets5.PresetManager;

import java.io.IOException;

/**
 * The preset bank of a linked effect module: the presets and their names, moves and removals come
 * from the library manager, while a preset is loaded into a slot through the loader manager.
 */
public final class PresetManagerWrapper implements SlotEditor
{
	private final PresetManager loader;
	private final PresetManager library;

	public PresetManagerWrapper(PresetManager loader, PresetManager library)
	{
		this.loader = loader;
		this.library = library;
	}

	@Override
	public final ObservableList<Effect> getPresets()
	{
		// The listing and the edits below (names, moves, removals) all go to the library manager.
		return library.getPresets();
	}

	@Override
	public final void sendPresetName(int slot, int variant, String name)
	{
		library.sendPresetName(slot, variant, name);
	}

	@Override
	public final void sendPresetMove(Effect preset, int position)
	{
		library.sendPresetMove(preset, position);
	}

	@Override
	public final void sendPresetRemoval(Effect preset)
	{
		library.sendPresetRemoval(preset);
	}

	@Override
	public final int getSlotCount()
	{
		// The slot count comes from the loader, the manager that sendPresetAt and moveSlot
		// address.
		return loader.getSlotCount();
	}

	@Override
	public final void sendPresetAt(Effect preset, int slot) throws IOException
	{
		// An IOException from the loader reaches the caller unchanged.
		loader.sendPresetAt(preset, slot);
	}

	@Override
	public final Iterable<? extends Effect> presetsFor(int slot)
	{
		// The presets of a slot are listed by the library, though the loader counts the slots.
		return library.presetsFor(slot);
	}

	@Override
	public final void moveSlot(int slot, int variant) throws IOException
	{
		loader.moveSlot(slot, variant);
	}
}
