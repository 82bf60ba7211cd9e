/*
 * Connects the routing lists to the device connection. The constructor registers a SysexHandler
 * named by hostId, puts two PairSync listeners on each consecutive stereo pair, and puts a
 * ValueSyncer on every phone and alt output. Incoming messages pass through SysexHandler into
 * OutputRouting.setRouteValues with a null origin. Local changes to an output's start end in
 * messageBus.find on an adapter named hostId plus a "/bus/slot/index" key; before that, PairSync
 * keeps the partner of a stereo pair next to it in the FX option rows.
 */
package lorviDex.routing5;

import lorviDex.binding7.Bounds;
import lorviDex.binding7.Row;
import lorviDex.binding7.Track;
import lorviDex.data.EmptyAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.console6.EffectsModule;
import lorviDex.message3.Message;
import lorviDex.observe.DataListener;
import lorviDex.reader.DeviceText;
import lorviDex.signal.SignalMessage;
import lorviDex.stubs.NoOpParameter;
import lorviDex.util.BitUtils;

public final class RoutingController {
	final OutputRouting routing;
	final Dispatcher messageBus;
	final int hostId;

	public RoutingController(final EffectsModule effects) {
		routing = effects.controller;
		messageBus = effects.getConnection();

		hostId = DeviceText.constantK();

		effects.getConnection().onRemoved(new SysexHandler(String.valueOf(hostId)));
		{
			Bounds first, second;
			// i advances twice per pass, which works because OutputRouting creates an even number
			// of entries (numBanks << 1).
			for (int i = 0; i < routing.stereoPairs.size();) {
				first = routing.stereoPairs.get(i++);
				second = routing.stereoPairs.get(i++);
				first.getStart().addListener(new PairSync(first, second, true, routing));
				second.getStart().addListener(new PairSync(first, second, false, routing));
			}
		}

		for (int k = 0; k < routing.phoneOutputs.size(); k++) {
			final var phoneOutput = routing.phoneOutputs.get(k);
			phoneOutput.getStart().addListener(new ValueSyncer(phoneOutput));
		}

		for (int k = 0; k < routing.altOutputs.size(); k++) {
			final var altOutput = routing.altOutputs.get(k);
			altOutput.getStart().addListener(new ValueSyncer(altOutput));
		}

	}

	final class ValueSyncer implements DataListener {
		final Bounds channel;

		private ValueSyncer(Bounds channel) {
			this.channel = channel;
		}

		@Override
		public final void dataChanged(final Object value, final Object source) {
			// The key is built from the Bounds' current start and end, as read by Pair, rather
			// than from the value passed in.
			final Integer slotIndex = (Integer) value;
			final var pair = new Pair(channel);
			messageBus.find(EmptyAdapter.named(hostId + pair.toKey()));
		}

	}

	final class PairSync implements DataListener {
		final Bounds first;
		final Bounds second;
		final boolean leftSide;
		final OutputRouting routingRef;

		private PairSync(Bounds first, Bounds second, boolean leftSide, OutputRouting routingRef) {
			this.first = first;
			this.second = second;
			this.leftSide = leftSide;
			this.routingRef = routingRef;
		}

		/**
		 * A Pair that can move one cell along its row of getFxOptions; when no neighbour exists,
		 * it shifts busIndex by one and takes the opposite Bounds instead.
		 */
		final class Position extends Pair {

			public Position(Bounds bounds) {
				super(bounds);
			}

			private Position(int busIndex, int slotIndex, Bounds bounds) {
				super(busIndex, slotIndex, bounds);
			}

			public final Position stepBack(Bounds oppositeBounds) {
				final Track neighbour = findSlot(-1);
				if (neighbour != null) {
					return new Position(neighbour.index, slotIndex, channel);
				} else {
					return new Position(busIndex - 1, slotIndex, oppositeBounds);
				}
			}

			public final Position stepForward(Bounds oppositeBounds) {
				final Track neighbour = findSlot(+1);
				if (neighbour != null) {
					return new Position(neighbour.index, slotIndex, channel);
				} else {
					return new Position(busIndex + 1, slotIndex, oppositeBounds);
				}
			}

			/**
			 * Looks up the row whose index is slotIndex, finds the cell whose index equals
			 * busIndex, and returns the cell delta away, or null at either end of the row or when
			 * no cell matches.
			 */
			private Track findSlot(int delta) {
				final Row<Track> row = routingRef.getFxOptions().findRow(this.slotIndex);
				for (int k = 0; k < row.cells.size(); k++) {
					final int busIndex = row.cells.get(k).index;
					if (this.busIndex != busIndex)
						continue;
					final int j = k + delta;
					if (j >= 0 && j < row.cells.size()) {
						final Track neighbour = row.cells.get(j);
						return neighbour;
					}
				}
				return null;
			}

		}

		/**
		 * Writes only when either value differs, and writes the end first so listeners on start
		 * read the new end.
		 */
		private void applyPosition(Bounds bounds, Position target, final Object source) {
			if ((int) bounds.getEnd().getValue() != target.slotIndex
					|| (int) bounds.getStart().getValue() != target.busIndex) {
				bounds.getEnd().setValue(target.slotIndex, source);
				bounds.getStart().setValue(target.busIndex, source);
			}
		}

		@Override
		public void dataChanged(Object value, Object source) {
			final Integer newStart = (Integer) value;
			// Null-origin writes, such as device updates through setRouteValues and the
			// corrections below, are ignored, so those writes do not start another round.
			if (source != null) {
				Position first = this.new Position(this.first);
				Position second = this.new Position(this.second);

				if (this.leftSide) {
					// Left side: an unusable left position is stepped back and written with a null
					// origin, then the right Bounds is set to the next cell after it and the left
					// key is sent.
					if (!first.isUsable()) {
						first = first.stepBack(this.first);
						applyPosition(this.first, first, null);
					}

					final var diff = first.stepForward(this.second);
					applyPosition(this.second, diff, source);

					messageBus.find(EmptyAdapter.named(hostId + first.toKey()));

					return;
				}

				// Right side: a usable right position is stepped forward first, then the left
				// Bounds is set to the cell before it and the right key is sent.
				if (second.isUsable()) {
					second = second.stepForward(this.second);
					applyPosition(this.second, second, null);
				}

				final var diff = second.stepBack(this.first);
				applyPosition(this.first, diff, source);

				messageBus.find(EmptyAdapter.named(hostId + second.toKey()));
			}
		}

	}

	/**
	 * busIndex holds the Bounds' start and slotIndex holds its end, the fields setRouteValues
	 * fills with source and group.
	 */
	static class Pair {
		final int busIndex, slotIndex;
		final Bounds channel;

		public Pair(Bounds channel) {
			this.channel = channel;
			this.busIndex = (int) this.channel.getStart().getValue();
			this.slotIndex = (int) this.channel.getEnd().getValue();
		}

		public Pair(int busIndex, int slotIndex, Bounds channel) {
			this.busIndex = busIndex;
			this.slotIndex = slotIndex;
			this.channel = channel;
		}

		/**
		 * A position is unusable when bit 31 is set; otherwise it must be in row 0xE or have an
		 * even busIndex. Example: bus 4 in slot 7 is usable, bus 5 in slot 7 is not, and bus 5 in
		 * slot 0xE is.
		 */
		public final boolean isUsable() {
			if (BitUtils.isSet(this.busIndex, 31))
				return false;

			if (slotIndex == 0xE)
				return true;

			if (this.busIndex % 2 == 0)
				return true;

			return false;
		}

		public final String toKey() {
			// Undoes the folding in setRouteValues: start 0x80000003 with end 7 gives "/3/8/"
			// followed by the Bounds' index.
			int bus = this.busIndex, slot = slotIndex;
			if (BitUtils.isSet(bus, 31)) {
				bus &= 0x7fffffff;
				++slot;
			}
			return new StringBuilder().append('/').append(bus).append('/').append(slot).append('/').append(channel.index)
					.toString();
		}

	}

	final class SysexHandler extends NoOpParameter {
		private final String name;

		private SysexHandler(final String name) {
			this.name = name;
		}

		@Override
		public final String getName() {
			return name;
		}

		/**
		 * Drops any address outside the three ranges or past the end of the list the layout built;
		 * 0x1413 updates stereo pair entry 3, and 0x1311 updates phone entry 1.
		 */
		@Override
		public final void setMessage(final Message message) {
			final SignalMessage sysex = (SignalMessage) message.args[0];

			final byte value = sysex.value;
			final byte group = sysex.group;
			final int address = sysex.address;
			if (address >= 0x1410 && address <= 0x1417) {
				final int idx = address - 0x1410;
				if (idx < routing.stereoPairs.size())
					OutputRouting.setRouteValues(routing.stereoPairs.get(idx), group, value);
			} else if (address >= 0x1310 && address <= 0x1313) {
				final int idx = address - 0x1310;
				if (idx < routing.phoneOutputs.size())
					OutputRouting.setRouteValues(routing.phoneOutputs.get(idx), group, value);
			} else if (address >= 0x131E && address <= 0x131F) {
				final int idx = address - 0x131E;
				if (idx < routing.altOutputs.size())
					OutputRouting.setRouteValues(routing.altOutputs.get(idx), group, value);
			}
		}
	}

}
