/*
 * After the base update, looks up the routing table from the registry and the OutputRouting
 * service, and walks each one that exists through the nested pipeline tables of all its cells.
 */
package lorviDex.wingroute;

import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Track;
import lorviDex.channel14.OutputRouting;
import lorviDex.channel14.Routing;
import lorviDex.consoles.RoutingBase;
import lorviDex.sync.SyncBase;

public final class WingRoutingSync extends SyncBase
{
	public WingRoutingSync(final RoutingBase target)
	{
		super(target);
	}
	
	
	@Override
	public final void onUpdate()
	{
		super.onUpdate();
		
		final Routing routing = (Routing) target.registry.lookup("routing");
		
		if(routing != null)
			collectRouting(routing.getColumns(0));
		
		final OutputRouting o = target.services.find(OutputRouting.class);
		
		if(o != null)
			collectRouting(o.routeTree);
	}
	
	
	/** Walks every cell of the table and the tables nested in them. */
	private static void collectRouting(final RowSet t)
	{
		// A table with no rows ends the recursion; every cell must be a Track, or the cast throws
		// ClassCastException.
		for(int row=0; row<t.rowCount(); row++)
		{
			final Row r = t.getRow(row);
			
			for(int column=0; column<r.cells.size(); column++)
				collectRouting(((Track) r.cells.get(column)).pipeline);
		}
	}
}
