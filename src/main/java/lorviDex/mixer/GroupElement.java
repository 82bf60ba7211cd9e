/*
 * Models a group element that is both an element and a page holding its own member elements.
 * Reset, action sets, default size, save and load all walk the members list. Factory and layout
 * requests go to the parent page given at construction, so a group resolves presets and layout the
 * same way its parent does. Loading clears the existing members before it rebuilds them from the
 * saved "members" groups.
 */
package lorviDex.mixer;

import lorviDex.actions2.ActionSet;
import lorviDex.canvas.BaseCanvas;
import lorviDex.canvas.FreeLayout;
import lorviDex.canvas.Layout;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.presets3.PresetFactory;
import lorviDex.geom.Vec2;
import lorviDex.element.ElementModel;
import lorviDex.element.ElementView;
import lorviDex.model.Page;
import lorviDex.mix2.MixContext;
import lorviDex.app.Context;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

public final class GroupElement extends ElementModel
		implements Page
{
	public List<ElementModel> members = new ArrayList<>();
	private final Page parent;
	
	public GroupElement( Page parent )
	{
		this.parent = parent;
	}
	
	@Override
	public final void reset()
	{
		super.reset();
		
		for(var member : members)
			member.reset();
	}

	@Override
	public final List<ActionSet> getActionSets()
	{
		// union of all member action sets
		var mm = new ArrayList<ActionSet>();
		
		for(var member : members)
			mm.addAll( member.getActionSets() );
		
		// Duplicate sets are kept, and an empty group yields an empty list. The group's own
		// actions list is not added, only its members' sets.
		return mm;
	}

	@Override
	public final Vec2[] getSizes()
	{
		return new Vec2[] { new Vec2( 10, 10) };
	}

	@Override
	public final String getTypeKey()
	{
		return "group";
	}

	@Override public String getCategory() {
		return null;
	}

	@Override
	public void attach( MixContext p )
	{
		super.attach( p );
	}

	@Override
	public Vec2 getDefaultSize()
	{
		// Each axis takes its own maximum, starting from the base default size. For example,
		// members of 4x1 and 1x4 give a result of at least 4x4.
		var dim = super.getDefaultSize();
		
		for(var member : members)
		{
			var memberDim = member.getDefaultSize();
			dim.x = Math.max( memberDim.x, dim.x );
			dim.y = Math.max( memberDim.y, dim.y );
		}
		
		return dim;
	}

	@Override
	public void loadState(DevsonObject data)
	{
		// Clearing first stops a reload from appending to members left over from an earlier load.
		clearElements();
		super.loadState( data );

		var m = data.getGroups( "members" );
		var layerRegistry = service.attach( service );
		
		var factory = getFactory( service );
		
		// Each saved group is rebuilt through the factory the parent page resolves and is appended
		// in saved order, so member order survives a save and load.
		for(var c : m)
		{
			var mem = factory.create(c, layerRegistry );
			members.add( mem );
		}
	}

	@Override
	public final DevsonObject saveState()
	{
		DevsonObject data = super.saveState();

		
		// Members are written as a list of groups under "members", the same key loadState reads
		// back.
		DevsonValue grpArray = new DevsonValue();
		
		for(ElementModel e : members)
			grpArray.addGroup( e.toDevson() );
		
		data.putValue( "members", grpArray );

		return data;
	}

	@Override
	public ElementView<?,?> createView( Context ctx, boolean isInInspector )
	{
		return null;
	}

	public final Widget createInspectorView( Context data, boolean isCompact )
	{
		var grp = new BaseCanvas( data, new FreeLayout() );
		grp.setPage( this );
		return grp;
	}

	@Override
	public final String getDisplayName()
	{
		return "Group";
	}

	@Override
	public final PresetFactory getFactory( MixContext service )
	{
		// Delegates to the parent page, so groups nested inside groups resolve up to the outermost
		// page.
		return parent.getFactory( service );
	}

	@Override
	public final Layout getLayout()
	{
		return parent.getLayout();
	}

	@SuppressWarnings("unchecked")
	@Override
	public final List<ElementModel> getMembers()
	{
		return members;
	}

	@Override
	public final void removeElement( ElementModel element )
	{
		members.remove( element );
	}

	@Override
	public final boolean collectWidgetsIn( List<Widget> dest,
			float pivotx, float pivoty, float widthHints, float heightHints )
	{
		return false;
	}

	@Override
	public final void clearElements()
	{
		members.clear();
	}

	@Override
	public final void addElement( ElementModel m )
	{
		members.add( m );
	}
}
