package lorviDex.routing21;

import lorviDex.channel6.Params;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.datamodel.ContainerNode;
import lorviDex.format.Formatter2;
import lorviDex.observe.Property;
import lorviDex.parsing.ItemParseListener;
import lorviDex.parsing.ParamBinding;
import lorviDex.state2.ValueObserver;

/**
 * Turns a parsed routing label into a numeric source id (context 1) or tap position (context 2).
 */
public final class RoutingParamParser extends ContainerNode implements ItemParseListener {
	/**
	 * The destination whose source (and tap) the routing page is editing; set when a destination
	 * is picked on a routing tab, null when none is.
	 */
	private static RoutingParamParser selectedDestination;

	/**
	 * Makes the destination the one whose source endpoint the routing page offers for choice; the
	 * source and tap picked next are written to it. Null clears the choice.
	 */
	public static void selectSource(RoutingParamParser destination) {
		selectedDestination = destination;
	}

	/** The destination last given to {@link #selectSource(RoutingParamParser)}, or null. */
	public static RoutingParamParser getSelectedDestination() {
		return selectedDestination;
	}

	@Override
	public void itemParsed(int context, String label) {
		switch (context) {
			case 1:
				// label names the routing source
				int channelId = 0;
				// An empty label throws here; unlisted first letters leave the id at 0.
				switch (label.charAt(0)) {
					case 'M':
						channelId = 1;
						break;
					case 'C':
						// Label digits start at index 2, e.g. a label ending in "05" gives channel
						// 4.
						channelId = Integer.parseInt(label.substring(2)) - 1;
						break;
					case 'S':
						// Numbered from index 4 onward and offset by 32.
						channelId = 32 + Integer.parseInt(label.substring(4)) - 1;
						break;
					case 'O':
						channelId = 16;
						break;
					case 'A':
						channelId = 16;
						// The fourth character picks the right side, giving 17 instead of 16.
						if (label.charAt(3) == 'R') channelId++;
						break;
					case 'L':
						if (label.length() == 2) channelId = 0;
						else channelId = 36;
						break;
					case 'R':
						channelId = 37;
						break;
					case 'U':
						// Three-character labels map from 38; longer ones read two digits and
						// halve them, e.g. "12" gives 2 + 6 = 8.
						if (label.length() == 3) channelId = 38 + (Integer.parseInt(label.substring(1)) - 1);
						else channelId = 2 + Integer.parseInt(label.substring(1, 3)) / 2;
						break;
					case 'F':
						// The digit at index 2 picks a pair from 18 in steps of two, e.g. '3'
						// gives 22, then an 'R' at index 3 adds one.
						int bus = 18 + (((label.charAt(2) - '0' - 1) << 1));
						if (label.charAt(3) == 'R') bus += 1;
						channelId = bus;
						break;
					case 'B':
						channelId = 26 + Integer.parseInt(label.substring(3)) - 1;
						break;
				}
				getAdapter(Params.NameParams.source).setValue(channelId, null);
				break;
			default:
				if (context == 2) {
					// label names the tap position
					int pos = 0;
					// Even numbers are plain taps and odd ones the "+M" variant; unknown labels
					// fall back to 0.
					switch (label) {
						case "PRE": pos = 8; break;
						case "POST": pos = 10; break;
						case "POSTEQ": pos = 6; break;
						case "PREEQ": pos = 4; break;
						case "IN": pos = 2; break;
						case "AIN": pos = 0; break;
						case "PRE+M": pos = 9; break;
						case "POSTEQ+M": pos = 7; break;
						case "PREEQ+M": pos = 5; break;
						case "IN+M": pos = 3; break;
						case "AIN+M": pos = 1; break;
					}
					getAdapter(((Params.MeterParams) null).tap).setValue(pos, null);
				}
		}
	}

	public static final class RoutingEndpoint {
		private final String pathPrefix, channelId;
		private final ConsoleBase<?> source;
		private final ValueObserver graph;

		public final RoutingParamParser params = new RoutingParamParser();

		public RoutingEndpoint(String pathPrefix, int position, ConsoleBase<?> source, ValueObserver graph) {
			this.pathPrefix = pathPrefix;
			// Positions are 0-based but paths 1-based and two digits, e.g. 0 becomes "01".
			channelId = Formatter2.padTwo(position + 1);
			this.source = source;
			this.graph = graph;
			graph.onRemoved(new ParamBinding(pathPrefix + channelId, params));
        }

		public RoutingEndpoint addSource() {
			// The source property sits under the endpoint path plus "/src" and is watched as
			// context 1, which the parser reads as a source label.
			Property src = source.metering.createInt(pathPrefix + channelId + "/src", 0);
			params.addTypedProperty(Params.NameParams.source, src);
			graph.onChanged(src, 1);
			return this;
		}

		public RoutingEndpoint addPosition() {
			// The position property is registered as pending (event 1), as the source property is.
			Property pos = source.metering.createInt(pathPrefix + channelId + "/pos", 0);
			params.addTypedProperty(((Params.MeterParams) null).tap, pos);
			graph.onChanged(pos, 1);
			return this;
		}
	}
}
