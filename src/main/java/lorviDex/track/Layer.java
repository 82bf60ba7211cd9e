package lorviDex.track;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.entry.EntryFactory;
import lorviDex.entry.LayerEntry;
import lorviDex.source.DataSource;
import lorviDex.source.SourceProvider;
import lorviDex.storage.LayerData;

import java.util.List;

/**
 * Ordered entries with a name, state and persistence. The value returned by add(LayerEntry) and by
 * getKind depends on the implementation.
 */
public interface Layer {

	String getName();

	void setName(String string);

	LayerState getState();

	int indexOf(Channel ch);

	boolean hasRoom();

	boolean isLocked();

	boolean isActive();

	/** Whether the layer is held, which starts edit mode on the layer list. */
	boolean isHeld();

	int getSelectedIndex();

	void clear();

	public int size();

	void move(int from, int to);

	public int add(LayerEntry item);

	public void add(DataSource source);

	LayerEntry find(Channel ch, int source);

	void removeAt(int ix);

	void remove(LayerEntry track);

	List<LayerEntry> getItems();

	boolean load(LayerData ldp, EntryFactory f, SourceProvider g, ConsoleBase<?> source);

	LayerData save(EntryFactory ssf);

	public int getKind();

	/**
	 * How the layer's button shows on a layer bar (see {@link lorviDex.tracks.ChannelKind}); a
	 * layer is a plain button unless its kind says otherwise.
	 */
	default lorviDex.tracks.ChannelKind getChannelKind() {
		return lorviDex.tracks.ChannelKind.PLAIN;
	}

	/**
	 * The routes the layer's entries hold on the console (see {@link lorviDex.route.Route}); a
	 * layer keeps none unless its kind routes its entries, which no layer here does.
	 */
	default List<lorviDex.route.Route> getRoutes() {
		return java.util.Collections.emptyList();
	}

	/** Whether the layer stands for one position of a list of tracks (see {@link #getIndex()}); plain layers do not. */
	default boolean hasIndex() {
		return false;
	}

	/** The position the layer stands for among the tracks; -1 for a plain layer. */
	default int getIndex() {
		return -1;
	}
}
