package lorviDex.mixer28;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.gauge.MeterBar;
import lorviDex.gauge.NeedleGauge;
import lorviDex.gauge.TickLabels;
import lorviDex.geom.Vec2;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.FloatValue;
import lorviDex.routing.BusRoute;
import lorviDex.routing.BusRouteConfig;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts of the gate and dynamics meter banks: for a run of a bus's channels (from a start
 * index, a count long) one meter per channel of the level ({@link Sustain}), of the gate's gain
 * reduction ({@link Gate}) or of the dynamics' gain reduction ({@link Dynamics}), and the strip
 * that shows a part under the numbers of its channels ({@link Strip}).
 */
final class GateSlots {

	/**
	 * This holds only nested classes and is never instantiated.
	 */
	private GateSlots() {
	}

	/** One meter per channel of the run, bound to the value the part shows. */
	abstract static class Meters extends BaseWidget {
		protected final BusRouteConfig bus;
		protected final int start;
		protected final List<NeedleGauge> gauges = new ArrayList<>();

		Meters(Context context, BusRouteConfig bus, int start, int count, ConsoleBase<?> console) {
			super(context);
			this.bus = bus;
			this.start = start;
			// The gauges are made once, count of them. Bind only rebinds them and never adds or
			// removes any.
			for (int i = 0; i < count; i++) {
				NeedleGauge gauge = createGauge(context, console);
				gauges.add(gauge);
				addChild(gauge);
			}
		}

		/** The meter of one channel. */
		protected abstract NeedleGauge createGauge(Context context, ConsoleBase<?> console);

		/** The value the part shows for the channel; null when the channel has none. */
		protected abstract FloatValue valueOf(Channel channel);

		/**
		 * Binds each meter to its channel of the console; a channel that is not there, or has no
		 * such value, hides its meter, and a part none of whose channels is there hides itself (a
		 * part of channels without such meters, e.g. DCAs, stays and shows no meter). A channel that
		 * the strips hide (Channel.visible, e.g. a mirrored node) is there and keeps its meter: the
		 * meter pages (IoMetersView) give every bus a first or last part.
		 */
		void bind(ConsoleBase<?> console) {
			boolean any = false;
			for (int i = 0; i < gauges.size(); i++) {
				// The console index is the bus offset plus the start plus the position. For
				// example, offset 32 and start 8 give channel 40 for the first gauge.
				int index = bus.offset + start + i;
				// An index past the channel table counts as no channel, which hides the meter
				// instead of throwing.
				Channel channel = index < console.channels.length ? console.channels[index] : null;
				// A channel without a mixer counts as not there.
				boolean present = channel != null && channel.mixer != null;
				FloatValue value = present ? valueOf(channel) : null;
				// A null source is set for a missing channel or value, which hides that meter.
				gauges.get(i).setSource(value);
				// Presence alone keeps the part shown, even when no channel has the value (DCAs,
				// for example).
				any |= present;
			}
			setVisible(any);
		}

		@Override
		public LayoutItem createLayout() {
			RowLayout row = new RowLayout(2, Metrics.density);
			for (NeedleGauge gauge : gauges) {
				row.add(gauge);
			}
			return row.build();
		}
	}

	/** The level meters of the run, on the console's meter scale. */
	static final class Sustain extends Meters {

		Sustain(Context context, BusRouteConfig bus, int start, int count, ConsoleBase<?> console) {
			super(context, bus, start, count, console);
		}

		Sustain(Context context, BusRoute route, int start, int count, ConsoleBase<?> console) {
			this(context, route.bus, start, count, console);
		}

		@Override
		protected NeedleGauge createGauge(Context context, ConsoleBase<?> console) {
			return new MeterBar(context, console);
		}

		@Override
		protected FloatValue valueOf(Channel channel) {
			return channel.getInputCurve();
		}

		/** The scale labels of the meters, as a column beside the bank. */
		TickLabels build(Context context) {
			// The labels follow the first meter, so the run must have at least one channel, or
			// get(0) throws.
			return new TickLabels(context, gauges.get(0));
		}

		/** The size the part asks for. */
		LayoutInfo getLayoutInfo() {
			return new LayoutInfo(getSize());
		}
	}

	/** The gate gain reduction meters of the run. */
	static final class Gate extends Meters {

		Gate(Context context, BusRouteConfig bus, int start, int count, ConsoleBase<?> console) {
			super(context, bus, start, count, console);
		}

		@Override
		protected NeedleGauge createGauge(Context context, ConsoleBase<?> console) {
			return new NeedleGauge(context, console);
		}

		@Override
		protected FloatValue valueOf(Channel channel) {
			Document2 gate = channel.gate;
			// A channel without a gate gives null, which hides its meter.
			return gate == null ? null : gate.meter;
		}
	}

	/** The dynamics gain reduction meters of the run. */
	static final class Dynamics extends Meters {

		Dynamics(Context context, BusRouteConfig bus, int start, int count, ConsoleBase<?> console) {
			super(context, bus, start, count, console);
		}

		@Override
		protected NeedleGauge createGauge(Context context, ConsoleBase<?> console) {
			return new NeedleGauge(context, console);
		}

		@Override
		protected FloatValue valueOf(Channel channel) {
			Document2 dynamics = channel.dynamics;
			// A channel without dynamics gives null, which hides its meter.
			return dynamics == null ? null : dynamics.meter;
		}
	}

	/** The size a part asks for. */
	static final class LayoutInfo {
		final Vec2 size;

		LayoutInfo(Vec2 size) {
			this.size = size;
		}
	}

	/** A part of a bank shown under the channel numbers of its run (e.g. "1-8"). */
	static final class Strip extends BaseWidget {
		private final TextLabel label;
		private final Widget content;

		Strip(Context context, BusRouteConfig bus, int start, int count, Widget content) {
			super(context);
			// The numbers are one-based and inclusive. Start 0 with count 8 gives "1-8", and start
			// 8 gives "9-16".
			this.label = new TextLabel(context, (start + 1) + "-" + (start + count));
			this.content = content;
			addChild(label);
			addChild(content);
		}

		Strip(Context context, BusRoute route, int start, int count, Widget content) {
			this(context, route.bus, start, count, content);
		}

		@Override
		public LayoutItem createLayout() {
			DockLayout dock = new DockLayout(Metrics.gap);
			// The label sits on top and the content takes the rest.
			dock.setTopChild(label);
			dock.centerChild = content;
			return dock.build();
		}
	}
}
