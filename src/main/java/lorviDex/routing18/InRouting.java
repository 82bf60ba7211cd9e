/*
 * Saves and restores one bank of per-channel input routing as a preset. buildRoutes and
 * buildAllRoutes read each channel's binding for the bank into ChannelRoutes and serialize it into
 * data, which buildData returns. For each route, the start value becomes source, the end value
 * becomes sourceGroup and the source-select value becomes sourceSelection. routeChannels does the
 * reverse: it binds data back into ChannelRoutes, resolves each address, checks that the source
 * exists in the section rows and applies the values. Problems with single channels become
 * warnings, thrown together only after every route has been tried.
 */
package lorviDex.routing18;

import lorviDex.address.ChannelAddress;
import lorviDex.annotations.FieldOption;
import lorviDex.binding7.Binding;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.SectionPair;
import lorviDex.binding7.Track;
import lorviDex.channel5.Channel;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.ObjectBinder;
import lorviDex.devson.Reflector;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model4.VersionedModel;
import lorviDex.observe.Property;
import lorviDex.preset2.PresetProvider;
import lorviDex.preset2.PropertyBroadcaster;
import lorviDex.preset2.RestoreException;
import lorviDex.routing.BusRouteConfig;
import lorviDex.routes.RouteSpec;

import java.util.ArrayList;
import java.util.List;

public final class InRouting extends PresetProvider {
	public InRouting(ConsoleBase<?> console) {
		super(console, new PropertyBroadcaster());
	}

	@Override
	public final String getCategory() {
		return "inRouting";
	}

	/**
	 * bank indexes each channel's bindings array; withSelection decides whether the stored source
	 * selection is written back as well.
	 */
	public final void routeChannels(int bank, boolean withSelection) throws RestoreException {
		Binding binding;
		SectionPair sections;
		Channel channel;
		Binding[] bindings;
		ChannelRoutes routes;
		Property property;
		int sourceIndex, group;

		// Clearing first means the RestoreException thrown at the end carries only this call's
		// messages.
		errors.clear();
		warnings.clear();
		binding = null;
		sections = new SectionPair(source, bank);
		routes = new ChannelRoutes();

		ObjectBinder.bind(routes, data, false);

		RouteSpec spec = source.model.config;
		for (ChannelRoute route : routes.routes) {
			try {
				channel = route.channel.resolve(spec, source);
			} catch (ChannelAddress.TypeNotAvailableException e) {
				warnings.add("Channel not found: " + route.channel.index);
				continue;
			} catch (ChannelAddress.ChannelNotAvailableException e) {
				warnings.add("Channel not found: " + route.channel.index);
				continue;
			}

			bindings = channel.config.getBindings();

			// A bank past the array end has no binding, e.g. bank 2 with two bindings, so the
			// channel is skipped with a warning.
			if (bindings == null || bindings.length <= bank) {
				warnings.add("Channel " + channel + " has no matching routing");
				continue;
			}

			binding = bindings[bank];

			group = route.sourceGroup;
			sourceIndex = route.source;
			// Send-only channels are checked against the flat row set, all others against the tree
			// row set.
			RowSet<Track> rows = channel.routeInfo.sendOnly ? sections.flat : sections.tree;
			boolean found = false;

			// With an end property the source must sit in the row matching the stored group (group
			// 3, source 5 needs track 5 in row 3); without one, track 5 in any row passes.
			if (binding.getEnd() != null) {
				groups:
				for (Row<Track> row : rows) {
					if (row.index == group) {
						for (Track track : row.cells) {
							if (track.index == sourceIndex) {
								found = true;
								break groups;
							}
						}
					}
				}
			} else {
				outer:
				for (Row<Track> row : rows) {
					for (Track track : row.cells) {
						if (track.index == sourceIndex) {
							found = true;
							break outer;
						}
					}
				}
			}

			if (!found) {
				warnings.add("Invalid routing for " + channel);
				continue;
			}

			// assign values
			if ((property = binding.getEnd()) != null) {
				applyValue(property, route.sourceGroup);
			}

			// With a group present the start is set through Binding.setValue, otherwise through
			// applyValue.
			if (property != null) {
				Binding.setValue(binding.getStart(), route.source);
			} else {
				applyValue(binding.getStart(), route.source);
			}

			property = channel.config.getSourceSelect();
			if (withSelection && property != null) {
				applyValue(property, route.sourceSelection);
			}
		}

		// Thrown only after the loop, so every valid route has already been applied when warnings
		// are reported.
		if (errors.size() > 0 || !warnings.isEmpty()) {
			throw new RestoreException(errors, warnings);
		}
	}

	public final void buildRoutes(List<Channel> channels, int bank) {
		Channel channel;
		Binding binding;
		ChannelRoutes routes = new ChannelRoutes();
		Property property;
		int selection;

		RouteSpec spec = source.model.config;

		for (Channel item : channels) {
			channel = item;
			// Channels without a binding for this bank, or whose binding has no start, are left
			// out of the stored routes.
			binding = findRouting(channel, bank);
			if (binding == null) continue;
			selection = 0;

			property = channel.config.getSourceSelect();
			if (property != null) {
				selection = (Integer) property.getValue();
			}

			// The address comes from the channel's routeInfo index through the route spec, whereas
			// buildAllRoutes uses the type and position directly.
			routes.addRoute(binding, selection, ChannelAddress.of(spec, channel.routeInfo.index));
		}

		data = Reflector.toDevsonObject(routes, false);
	}

	public final void buildAllRoutes(int bank) {
		Channel channel;

		Binding binding;
		ChannelRoutes routes = new ChannelRoutes();

		Property property;
		int selection;

		// Only configs[0] and configs[1] are read, and each presenter list must hold at least
		// config.count channels.
		BusRouteConfig[] configs = source.model.getDefaultBuses();
		// only the first two route types are stored
		for (int i = 0; i < 2; i++) { // per type
			BusRouteConfig config = configs[i];
			List<Channel> channels = source.createPresenter(config);

			for (int index = 0; index < config.count; index++) { // per channel
				channel = channels.get(index);
				binding = findRouting(channel, bank);
				if (binding == null) continue;

				selection = 0;

				property = channel.config.getSourceSelect();
				if (property != null) {
					selection = (Integer) property.getValue();
				}

				// The address is the bus type plus the channel's position within that type's
				// presenter list.
				routes.addRoute(binding, selection, new ChannelAddress(config.type, index));
			}
		}

		data = Reflector.toDevsonObject(routes, false);
	}

	@Override
	public final DevsonObject buildData() {
		return data;
	}

	/**
	 * Returns bindings[bank] only when the array exists, reaches the bank and has a start
	 * property.
	 */
	private static Binding findRouting(Channel channel, int bank) {
		Binding[] bindings = channel.config.getBindings();
		// null when the bank is missing or has no start binding
		return bindings != null && bindings.length > bank && bindings[bank].getStart() != null ? bindings[bank] : null;

	}

	/**
	 * One stored route; sourceGroup stays -1 when the binding had no end property.
	 */
	public static final class ChannelRoute {
		@FieldOption(description = "channel")
		public ChannelAddress channel;

		@FieldOption(description = "sourceGroup")
		public int sourceGroup = -1;

		@FieldOption(description = "source")
		public int source;

		@FieldOption(description = "sourceSelection")
		public int sourceSelection = 0;
	}

	public static final class ChannelRoutes extends VersionedModel {
		@FieldOption(description = "channels")
		public List<ChannelRoute> routes = new ArrayList<>();

		@Override
		public int getCurrentVersion() {
			return 0;
		}

		/**
		 * Reads the start value, and the end value if present, as Integer.
		 */
		public final void addRoute(Binding binding, int selection, ChannelAddress ref) {
			ChannelRoute route = new ChannelRoute();
			route.sourceSelection = selection;
			route.channel = ref;
			route.source = (Integer) binding.getStart().getValue();
			Property property = binding.getEnd();
			if (property != null) {
				route.sourceGroup = (Integer) property.getValue();
			}
			routes.add(route);
		}
	}
}
