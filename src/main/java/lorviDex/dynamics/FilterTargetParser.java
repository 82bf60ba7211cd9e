package lorviDex.dynamics;

import lorviDex.channel17.ChannelModuleBase;
import lorviDex.filter4.FilterStage;
import lorviDex.observe.Property;
import lorviDex.parsing.ItemParseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the items of a channel's filter targets. Each target a subclass adds becomes a filter
 * stage; an item goes to every stage that parses items itself. The sidechain is the last target
 * added, the one whose key source the items set.
 */
public abstract class FilterTargetParser implements ItemParseListener {

	/** The channel builder the targets belong to. */
	protected final ChannelModuleBase<?, ?> channel;

	/** The stages of the targets, in the order they were added. */
	protected final List<FilterStage> stages = new ArrayList<>();

	public FilterTargetParser(ChannelModuleBase<?, ?> channel) {
		this.channel = channel;
	}

	/** Adds the target with the given item key for a channel; a subclass builds its stage. */
	public abstract void addTarget(String key, ChannelModuleBase<?, ?> channel);

	/** Adds the stage of a target. */
	protected final void addStage(FilterStage stage) {
		// The order of adding decides which target is the sidechain and the order items reach the
		// stages.
		stages.add(stage);
	}

	/** The sidechain: the last target added (throws when there is none). */
	protected final Sidechain sidechain() {
		// Throws IndexOutOfBoundsException before any target is added; a new wrapper around the
		// stage that is last at call time.
		return new Sidechain(stages.get(stages.size() - 1));
	}

	@Override
	public void itemParsed(int key, String value) {
		// Each item reaches every stage that is an ItemParseListener, in add order; other stages
		// never see items.
		for (FilterStage stage : stages)
			if (stage instanceof ItemParseListener)
				((ItemParseListener) stage).itemParsed(key, value);
	}

	/** A target stage seen as a sidechain. */
	public static final class Sidechain {
		private final FilterStage stage;

		Sidechain(FilterStage stage) {
			this.stage = stage;
		}

		/** The key source of the stage; null when it has none. */
		public Property<Integer> source() {
			// Read from the stage on every call, so a later change of its source shows.
			return stage.getSource();
		}
	}
}
