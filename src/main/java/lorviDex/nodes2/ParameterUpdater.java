package lorviDex.nodes2;

import lorviDex.automix2.UtilityNode;
import lorviDex.routing3.Attacher;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.routepages.RoutingPage;
import lorviDex.app.Context;

/**
 * Opens the routing page for an attached component, passing the layout id and a bit mask derived from the
 * component's bus index.
 */
public final class ParameterUpdater implements Attacher
{
	/**
	 * Links the specified component with the routing page and shows that page.
	 *
	 * @param console   the console that shows the page.
	 * @param component the component to be linked.
	 * @param layoutId  the layout id passed to the page.
	 * @param mixer     the mixing console.
	 */
	@Override
	public final void attach(Context console, UtilityNode component, int layoutId, ConsoleBase mixer)
	{
		/* Get the routing page of the console. */
		RoutingPage ctrl = (RoutingPage) console.getPage(100);
		// The page receives the layout id before its mask is set and before it is shown.
		ctrl.layoutId = layoutId;
		int samplerate = 0;
		// Bus indices 8 to 14 select a mask; any other index leaves the mask at 0.
		switch (component.id)
		{
			case 8:
				samplerate = 63;
				break;
			case 9:
				samplerate = 3;
				break;
			case 10:
				samplerate = 4;
				break;
			case 11:
				samplerate = 16;
				break;
			case 12:
				samplerate = 8;
				break;
			case 13:
				samplerate = 32;
				break;
			case 14:
				samplerate = 2;
				break;
		}
		// The page itself is passed as the source of the change.
		ctrl.sourceMask.setValue(Integer.valueOf(samplerate), ctrl);
		// Showing happens last so the page opens with both values already set.
		console.showPage(ctrl);
	}
}
