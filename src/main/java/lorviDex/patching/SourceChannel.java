/*
 * A named bounds pair whose start and end both begin as value adapters holding 0, linked to the
 * given integer host property through a RouteLinker that uses the given codec.
 */
package lorviDex.patching;

import lorviDex.binding7.Bounds;
import lorviDex.binding7.RouteLinker;
import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;

//######################################################################
public final class SourceChannel
	extends Bounds
{
	//==============================================================================
	// Properties
	//------------------------------------------------------------------------------
	final Property<Integer> sourceRef;
	    
	//==============================================================================
	// Operations
	//------------------------------------------------------------------------------
	public SourceChannel(String name, Property<Integer> hostChProp, RouteLinker.RouteMapper codec)
	{
		super(DataAdapter.ofValue(0), DataAdapter.ofValue(0), name);

		this.sourceRef = hostChProp;
		
		// No reference to the linker is kept here; the end bound is passed before the start bound.
		new RouteLinker(sourceRef, getEnd(), getStart(), codec);
	}
}
