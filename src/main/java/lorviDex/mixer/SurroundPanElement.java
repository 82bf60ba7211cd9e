/*
 * Describes a channel surround-pan element whose view is the nested SurroundPanHandler. The
 * element registers one "main" action set titled Channel. The handler shows the channel's surround
 * configuration on a pan widget once it has subscribed and again on each action. It reports itself
 * available when no channel is bound, or when the channel has surround and a configuration.
 */
package lorviDex.mixer;

import lorviDex.actions2.ActionSet;
import lorviDex.util3.Promise;
import lorviDex.channel.SurroundPan;
import lorviDex.geom.Vec2;
import lorviDex.element.ElementModel;
import lorviDex.element.ElementView;
import lorviDex.app.Context;
import lorviDex.ui3.Metrics;

public final class SurroundPanElement extends ElementModel
{
	public SurroundPanElement()
	{
		this.label = "";
		sortOrder = 0;
		actions.add( new ActionSet( "main",
						"Channel", 1,
						new int[] { 0 }, new int[] { 1 } ) ); // channel
	}

	@Override public Vec2 getDefaultSize()
	{
		// The default size is a 50 by 50 square scaled by the screen density.
		return new Vec2( Metrics.density * 50, Metrics.density * 50 );
	}

	@Override public String getCategory()
	{
		return "Channel";
	}

	@Override
	public final String getTypeKey()
	{
		return "surrPan";
	}

	@Override
	public final ElementView<?,?> createView( Context data, boolean isInInspector )
	{
		return new SurroundPanHandler( data, this );
	}

	static final class SurroundPanHandler
			extends ElementView<SurroundPan.PanWidget, SurroundPanElement>
	{
		/** The pad the channel's surround pan is shown on: the view's widget. */
		private final SurroundPan.PanWidget panHandler = widget;
		
		public SurroundPanHandler(Context data, SurroundPanElement model )
		{
			super( data, model, new SurroundPan.PanWidget( data ) );
		}

		@Override
		public final void onAction( Object src, int actionIndex )
		{
			// The pad is cleared first, so a channel whose configuration is now null leaves the
			// pad empty instead of showing an earlier configuration.
			panHandler.clear();

			var fi = channel.getSurroundConfig();
			if(fi == null)
				return;
			panHandler.show( fi );
		}

		@Override
		public final boolean isAvailable()
		{
			if(!super.isAvailable())
				return false;
			// With no channel bound yet the view still counts as available. Once a channel is
			// bound, it needs both hasSurround and a non-null configuration.
			if(channel == null)
				return true;
			if(channel.hasSurround())
			{
				if(channel.getSurroundConfig() != null)
					return true;
			}
			return false;
		}

		/**
		 * Shows the channel's surround configuration once the base subscription completes.
		 */
		@Override
		public final Promise<Void> subscribe()
		{
			return super.subscribe().then( results -> 
			{
				// The channel may still be unset when the subscription completes, and then nothing
				// is shown. Unlike onAction, this path does not clear the pad first.
				if( channel == null )
					return;
				
				var fi = channel.getSurroundConfig();
				if(fi == null)
					return;
				
				panHandler.show( fi );
			} );
		}
	}

	@Override
	public final String getDisplayName()
	{
		return "Surround Pan";
	}
}
