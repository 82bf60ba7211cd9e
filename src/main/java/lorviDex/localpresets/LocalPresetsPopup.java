package lorviDex.localpresets;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.devson.DevsonObject;
import lorviDex.items.SceneListBase;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.preset2.PresetProvider;
import lorviDex.preset2.PresetRecord;
import lorviDex.preset2.RestoreException;
import lorviDex.progress.ProgressListener;
import lorviDex.registry.NamedEntry;
import lorviDex.storage.StorageManager;
import lorviDex.storage2.StoredItem;
import lorviDex.surface.ChannelSections;
import lorviDex.surface.SectionEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Channel presets kept on this device ("local presets") for one channel of the console: each
 * preset holds the channel sections (gate, EQ, dynamics, ...) that were ticked in the scope row
 * when it was saved, and loading restores the ticked sections into the channel.
 */
public final class LocalPresetsPopup extends SceneListBase {

	/** Preselects the preset types (channel sections) the list shows. */
	public final TypeFilter typeFilter = new TypeFilter();

	public LocalPresetsPopup(Context context, ConsoleBase<?> console, Source source) {
		super(context, console, source);
	}

	/**
	 * One scope button per channel section, in pipeline order; sections marked hidden get none.
	 * Called from the base constructor, so it uses no field of this class.
	 */
	@Override
	protected final List<NamedEntry> reload() {
		List<NamedEntry> items = new ArrayList<>();
		for (SectionEntry section : ChannelSections.buildSections()) {
			if (!section.hidden) {
				items.add(section);
			}
		}
		return items;
	}

	/**
	 * The type filter of the list: a mask of section bits (1 << the section's group), the same bits
	 * the scope row toggles and a preset records as its scope.
	 */
	public final class TypeFilter {

		/**
		 * Shows the presets holding one of the sections of the mask and ticks only those sections,
		 * so a load or save works on them. A mask of 0 names no type and keeps the current scope.
		 */
		public void select(int mask) {
			if (mask == 0) {
				return;
			}
			channelMaskState.setValue(mask, this);
		}
	}

	/**
	 * The channel presets of the "ch" category in the preset store, saved from and loaded into one
	 * channel.
	 */
	public static final class Source extends SceneListBase.SceneStore {
		/** The channel the presets are saved from and loaded into. */
		private final Channel channel;

		public Source(StorageManager storage, ConsoleBase<?> console, Channel channel) throws IOException {
			super(storage, console);
			this.channel = channel;
		}

		@Override
		public final String getTitle() {
			return "Local preset";
		}

		/** The category channel presets are stored under, as ChannelSections names it. */
		@Override
		protected final String getCategory() {
			return "ch";
		}

		/** The ticked sections of the channel, ready to be written as a preset. */
		@Override
		protected final PresetProvider getRegistry() {
			ChannelSections sections = new ChannelSections(dataType);
			sections.copyFrom(channel, scopeState.getValue());
			return sections;
		}

		/**
		 * A name that is not in the list yet stores the channel as a new preset; an existing name
		 * gives that preset.
		 */
		@Override
		public final StoredItem createItem(String name) {
			PresetRecord existing = sceneStore.findByName(getRegistry(), name);
			if (existing != null) {
				return existing;
			}
			return sceneStore.createPreset(getRegistry(), name);
		}

		/** Restores the ticked sections of the preset into the channel. */
		@Override
		protected final void applyData(DevsonObject data, ProgressListener listener) throws RestoreException {
			ChannelSections sections = new ChannelSections(dataType);
			sections.init(data);
			sections.restore(channel, scopeState.getValue());
		}

		/**
		 * A loaded preset may have changed the channel's routing, sends or links, so the views
		 * built from the channel layout are rebuilt.
		 */
		@Override
		protected final void notifyChanged() {
			dataType.update();
		}
	}
}
