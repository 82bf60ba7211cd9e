package lorviDex.refresh;

import lorviDex.channel5.Channel;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.observe.Property;
import lorviDex.routing.BusRouteConfig;
import lorviDex.usersettings.MixerSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * A console's refresh plan: the list of what to request from the console again, one
 * {@link Refresher.Entry} per kind of bus (or per bus). Consoles fill it in createRefresher();
 * applying it hands every property of the channels of the listed buses to the console's
 * dispatcher again, as long as the console's engine is running.
 */
public class RefreshList extends Refresher {
	/**
	 * Kept in the order of adding; nothing is merged, so an entry added twice is applied twice.
	 */
	private final List<Entry> entries = new ArrayList<>();

	public RefreshList(MixerBase model) {
		super(model);
	}

	/** Adds an entry to the plan; entries run in the order they were added. */
	public void add(Entry entry) {
		entries.add(entry);
	}

	/** Adds an entry for the given bus alone, with the console's second number. */
	public void add(BusRouteConfig bus, int id) {
		add(Entry.of(bus, id));
	}

	@Override
	public void apply(MixerSettings config, ConsoleBase<?> console) {
		// Nothing is requested while the engine is stopped; the plan is kept for the next apply.
		if (console.isEngineStopped()) {
			return;
		}
		refreshEntries(console);
	}

	/** Hands the named properties (the parameters) of the channels of every entry's buses to the console's dispatcher. */
	protected final void refreshEntries(ConsoleBase<?> console) {
		// One dispatcher is taken for the whole pass.
		Dispatcher dispatcher = console.getConnection();
		for (Entry entry : entries) {
			// A kind-wide entry looks up its buses in the model at every apply, so buses added
			// after the entry are included.
			for (BusRouteConfig bus : entry.busesOf(model)) {
				for (Channel channel : console.createPresenter(bus)) {
					// Every adapter of every channel is visited; only the named ones reach the
					// dispatcher.
					for (Property<?> property : channel.properties.getAdapters()) {
						// Only the console's parameters, which are named; the channel's local
						// values (e.g. tap.ControlBuilder's ranges) have no name.
						if (property.getName() != null) dispatcher.register(property);
					}
				}
			}
		}
	}
}
