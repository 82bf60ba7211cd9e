package lorviDex.naming;

import lorviDex.data.DataAdapter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;

/**
 * A page that names the ports of one slot of the console: the port chosen in {@link #selection}
 * is named through the property {@link #createNameProperty()} gives, made again whenever the
 * choice changes and while the page is on screen.
 */
public abstract class NamingPage extends ViewPage {

	/** The choice of the port being named. */
	public static final class Selection {
		public final Property<Integer> index = DataAdapter.ofValue(0);

		/** The port chosen now. */
		public Integer current() {
			return index.getValue();
		}
	}

	/** The console whose ports are named. */
	protected final ConsoleBase<?> mixer;
	/** The slot whose ports are named; 0 unless the page is given another. */
	protected int device;
	protected final Selection selection = new Selection();
	/** The name of the chosen port while the page is on screen; null otherwise. */
	protected Property<String> name;

	/** Nothing gives the page an id of its own, so it is 0. */
	protected NamingPage(PageContext context) {
		super(context, 0);
		// The inherited console field is read after the super constructor has run.
		this.mixer = console;
		// A new choice rebuilds the name only while the page is on screen; off screen it stays
		// null.
		selection.index.addListener((value, origin) -> {
			if (name != null) {
				name = createNameProperty();
			}
		});
	}

	/** The name property of the chosen port. */
	public abstract Property<String> createNameProperty();

	@Override
	public void populate() {
		// Made afresh each time the page is populated, replacing any earlier property.
		name = createNameProperty();
	}

	@Override
	public void release() {
		// Null marks the page as off screen, so a new choice no longer rebuilds the name.
		name = null;
	}
}
