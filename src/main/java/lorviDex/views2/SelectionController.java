package lorviDex.views2;

import lorviDex.binding4.DualBinding;
import lorviDex.data.DataAdapter;
import lorviDex.app3.MainFrame;
import lorviDex.inject.Injected;
import lorviDex.mix2.MixContext;
import lorviDex.observe.Property;
import lorviDex.pages.ViewPage;
import lorviDex.state.ChannelSelection;
import lorviDex.app.Context;

/**
 * Synchronises the selected channel page. Whenever a non-negative index is set on the selected index property, the
 * page with that id is shown.
 */
public final class SelectionController extends DualBinding
{
	/**
	 * Constructs a new SelectionController.
	 *
	 * @param console the context of the binding.
	 */
	public SelectionController(MixContext console)
	{
		/* Pass control to the super class.
		 */
		super(console);

		/* Set up a listener that shows the page for a newly set index.
		 */
		this.selectedIndex.addListener((newValue, origin) ->
		{
			/* If the id is valid, get the page for the id.
			 */
			ViewPage page;
			// Negative indices, such as the -1 from toRemote, and ids with no page are ignored, so
			// no page is shown.
			if ((newValue >= 0) && ((page = (ViewPage) SelectionController.this.console.getPage(newValue)) != null))
			{
				/* Show the corresponding page.
				 */
				SelectionController.this.console.showPage(page);
			}
		});
	}

	/**
	 * Both fields must be set before super.onStarted(), which reads them through the create
	 * methods.
	 */
	@Override
	public final void start()
	{
		/* Get the UI context of the main frame.
		 */
		this.console = ((MainFrame) this.context).projectSource.pageHost.getContext();

		/* Get the channel selection of the current console.
		 */
		this.mixerState = this.context.getConsole().timer.find(ChannelSelection.class);

		/* Pass control to the super class.
		 */
		super.start();
	}

	/**
	 * Returns the enabled flag of the channel selection.
	 */
	@Override
	public final Property<Boolean> createFirstFlag()
	{
		return this.mixerState.enabled;
	}

	/**
	 * No second flag is used.
	 */
	@Override
	public final Property<Boolean> createSecondFlag()
	{
		// Null signals that this binding uses no second flag.
		return null;
	}

	/**
	 * Returns the selected index property whose changes open the matching page.
	 *
	 * @see #toRemote(int)
	 */
	@Override
	public final Property<Integer> createRemoteValue()
	{
		return this.selectedIndex;
	}

	/**
	 * Returns the selected channel index of the local console.
	 */
	@Override
	public final Property<Integer> createLocalValue()
	{
		return this.mixerState.channelIndex;
	}

	/**
	 * Maps the specified local index to a page id.
	 */
	@Override
	public final int toRemote(int remote)
	{
		// Local indices 0 to 6 map to page ids 8 to 14; note 3 and 4 are swapped, to 12 and 11.
		switch (remote)
		{
			case 0:
				return 8;
			case 1:
				return 9;
			case 2:
				return 10;
			case 3:
				return 12;
			case 4:
				return 11;
			case 5:
				return 13;
			case 6:
				return 14;
		}

		/* No id mapped.
		 */
		return -1;
	}

	/**
	 * Maps the specified remote id to a local index; always 0.
	 */
	@Override
	public final int toLocal(int index)
	{
		// Remote page changes never move the local selection; it always maps to index 0.
		return 0;
	}

	/**
	 * Holds the injected UI context used to show pages.
	 */
	@Injected
	protected Context console;

	/**
	 * References the channel selection of the console.
	 */
	private ChannelSelection mixerState;

	/**
	 * Holds the value of the currently selected id.
	 */
	private final Property<Integer> selectedIndex = DataAdapter.ofValue(0);
}
