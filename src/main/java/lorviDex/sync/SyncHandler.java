package lorviDex.sync;

import lorviDex.datamodel.RootNode;
import lorviDex.mixer7.ConsoleBase;

import java.io.IOException;

/**
 * Handler that is bound to the console model while a connection is established.
 */
public interface SyncHandler {
	/**
	 * @return the key under which this handler is registered
	 */
	public String getKey();

	/**
	 * @return label of this handler, used to prefix start-up errors
	 */
	public String getLabel();

	/**
	 * SyncManager starts handlers before it listens for connection changes. An IOException aborts
	 * the whole start.
	 */
	public void start() throws IOException;

	public void stop();

	/**
	 * Called on foreground sync start, on entering idle, and once before stop. It is only called
	 * after a console has been bound.
	 */
	public void refresh();

	/**
	 * Binds this handler to the given console model.
	 *
	 * @param console The data model that this handler now acts for
	 * @param node The root node of the data model
	 */
	public void apply(final ConsoleBase<?> console, RootNode node);
}
