package lorviDex.source;

import lorviDex.channel5.Channel;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.storage.RoutePath;
import lorviDex.util3.MainThreadExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel of a layer that stands for a set of console channels (its parts). Spilling it fills a
 * layer with its parts; selection is the index of the part to select then (-1 or -99 for none).
 * <p>
 * Stored as: "stereo" (boolean), "selection" (int) and "parts", a list of groups with "kind" and
 * "index" of each part's route.
 */
public class DataSource extends Channel {
	/**
	 * -1 means no part is selected when the source spills.
	 */
	public int selection = -1;
	private boolean stereo;
	private final List<SourcePart> parts = new ArrayList<>();

	public DataSource(MainThreadExecutor executor) {
		super(executor);
	}

	@Override
	public boolean isStereo() {
		return stereo;
	}

	public final SourcePart[] getParts() {
		// A new array on each call, so changing it leaves the parts unchanged.
		return parts.toArray(new SourcePart[0]);
	}

	/**
	 * Reads the settings of a stored source for the given console, replacing any parts it had.
	 * Parts whose channel the console does not have are left out.
	 *
	 * @throws DevsonException when the properties are missing or list no parts
	 */
	public void load(DevsonObject properties, ConsoleBase<?> console) throws DevsonException {
		if (properties == null) {
			throw new DevsonException("data source without properties");
		}
		DevsonObject[] stored = properties.getGroups("parts");
		if (stored == null || stored.length == 0) {
			throw new DevsonException("data source without parts");
		}
		// Parts are cleared only after both checks pass. A load that throws keeps the earlier
		// parts.
		parts.clear();
		for (DevsonObject p : stored) {
			int index = p.getInt("index", -1);
			// With no console every stored part is kept. With a console, parts can all be dropped,
			// and the source then loads with no parts and no error.
			if (console != null && console.findChannel(index) == null)
				continue;
			parts.add(new SourcePart(new RoutePath(p.getInt("kind", 0), index)));
		}
		stereo = properties.getBoolean("stereo", false);
		// The selection is not checked against the number of parts kept.
		selection = properties.getInt("selection", -1);
	}

	/**
	 * The stored form read by {@link #load}.
	 */
	public DevsonObject save() {
		DevsonObject o = new DevsonObject();
		o.putBoolean("stereo", stereo);
		o.putInt("selection", selection);
		DevsonValue list = new DevsonValue();
		for (SourcePart part : parts) {
			DevsonObject p = new DevsonObject();
			// Writes the same "kind" and "index" keys that load reads, so a save reloads to the
			// same parts.
			p.putInt("kind", part.path.kind);
			p.putInt("index", part.path.index);
			list.addGroup(p);
		}
		o.putValue("parts", list);
		return o;
	}

	/**
	 * Lets the source go with its layer: it has no parts and no selection afterwards.
	 */
	public void release() {
		parts.clear();
		// Stereo is kept; only the parts and the selection are dropped.
		selection = -1;
	}
}
