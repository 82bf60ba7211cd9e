package lorviDex.telemetry2;

import lorviDex.protocol.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A message that carries a list of names (of channels, mixes or outputs), in the console's order.
 */
public class NameList extends Message {
	public final List<String> names = new ArrayList<>();
}
