package lorviDex.devices;

import java.io.IOException;
import java.util.BitSet;
import java.util.concurrent.TimeoutException;

import lorviDex.binding7.Binding;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Track;
import lorviDex.cli.CommandParseException;
import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;
import lorviDex.storage.AppStorage;

/**
 * The editor device of a routing table, as the virtual soundcheck uses it: the sources the
 * channels can be switched to ({@link #tracks}, rows of cells), the source picked
 * ({@link #channelRange}: its cell and row), the channels picked ({@link #selection}, by position
 * on the input bus) and the channel in focus. {@link #save} keeps the routing of the picked
 * channels and switches them to the source, {@link #restore} brings the kept routing back.
 */
public abstract class VirtualDevice {
	/** The channel in focus in the channel list, by position on the input bus. */
	public final Property<Integer> selectedTrack = DataAdapter.ofValue(0);
	/** The channels picked, by position on the input bus. */
	public final BitSet selection = new BitSet();
	/** The sources the channels can be switched to. */
	public final RowSet<Track> tracks = new RowSet<>();
	/** The source picked: the cell (start) within the row (end) of {@link #tracks}. */
	public final Binding channelRange = new Binding.BaseBinding<Property<Integer>>(DataAdapter.ofValue(0), DataAdapter.ofValue(0), "Source");

	/**
	 * Keeps the routing of the picked channels in the storage and switches them to the picked
	 * source, one cell after the other from the picked cell. A kept routing is only replaced with
	 * overwrite set; otherwise a {@link lorviDex.fileutil.FileOperationException} says it is there.
	 */
	public abstract void save(AppStorage storage, boolean overwrite) throws IOException, CommandParseException, InterruptedException, TimeoutException;

	/** Brings the kept routing back and drops it from the storage. */
	public abstract void restore(AppStorage storage) throws IOException, InterruptedException, TimeoutException;

	/** Ends the editing: the picks are let go. */
	public abstract void stop();
}
