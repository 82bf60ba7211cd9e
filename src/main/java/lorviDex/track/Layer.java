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
}
