package lorviDex.pages;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings a console's state up to date: {@link #show()} builds the list of items, hands every
 * property among them to the console's dispatcher again (so their current values are requested)
 * and resets the held peak of every peak item.
 */
public abstract class ConfigPageBase {
	protected final ConsoleBase<?> session;
	private final List<Property<?>> items = new ArrayList<>();
	private final List<PeakValue> peaks = new ArrayList<>();

	protected ConfigPageBase(ConsoleBase<?> session) {
		this.session = session;
	}

	/** Lists the items of the page: by default every property of the console's node tree. */
	public void buildItems() {
		// Subclasses may override this to list fewer items and add peaks with addPeakItem.
		items.addAll(session.outbox.getAdapters());
	}

	/** Adds a meter whose held peak is reset. */
	protected final void addPeakItem(PeakValue peak) {
		peaks.add(peak);
	}

	/** Builds the items, requests their values again and resets the held peaks. */
	public final void show() {
		// Both lists are cleared first, so repeated calls neither register an item twice nor reset
		// a stale peak.
		items.clear();
		peaks.clear();
		buildItems();
		for (Property<?> property : items) {
			session.getConnection().register(property);
		}
		for (PeakValue peak : peaks) {
			// -100 is the held value each peak is reset to.
			peak.setPeak(-100f);
		}
	}
}
