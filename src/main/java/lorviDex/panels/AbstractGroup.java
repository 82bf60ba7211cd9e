/*
 * Base for a widget that shows a header followed by one item per cell of a row. populate rebuilds
 * the body list from the row, asks the subclass for each item through createItem, binds it to its
 * track, and keeps the items for setBounds. setBounds lays the items out in lines within the given
 * width and reports its height as the wrapped items' height plus two gaps.
 */
package lorviDex.panels;

import lorviDex.binding7.Row;
import lorviDex.binding7.Track;
import lorviDex.container.Container;
import lorviDex.container.ListContainer;
import lorviDex.app.Context;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.FlowLayout;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.SplitLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.result.ResultListener;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;
import lorviDex.base.BaseWidget;

public abstract class AbstractGroup<T extends Widget & ResultListener> extends BaseWidget {

	private final LabelWidget header = new LabelWidget( game );

	private Widget[] children = {};

	private final Container body = new ListContainer( game );

	public AbstractGroup( Context c ) {
		super( c );

		addChild( body );
	}

	public final void populate( final Row<Track> row, Property<Integer> valueSource, ConsoleBase<?> console ) {
		// Clearing first lets populate be called again to replace earlier items, with the header
		// always first.
		body.clear();
		body.addChild( header );

		int index = 0;

		final Widget[] items = new Widget[ row.cells.size() ];

		for( final Track track : row.cells ) {

			final T button = createItem( game, valueSource, index );

			button.onResultBound( track, null, index, console );

			body.addChild( button );

			items[ index++ ] = button;
		}

		children = items;
	}

	protected abstract T createItem( Context c, Property<Integer> valueSource, int index );

	@Override
	public final void setBounds( float x, float y, float width, float height ) {
		final FlowLayout columnLayout = new FlowLayout();
		for( final Widget child : children ) {
			columnLayout.addChild( child );
		}

		columnLayout.layoutLines( width );

		final SplitLayout layout = new SplitLayout( new PaddedItem( columnLayout.getLayout() ).getLayout(), header );

		layout.getLayout();
		layout.setBounds( x, y, width, 10000 );

		offset.x = layout.getSize().x;
		// For items wrapping to 100 high with a gap of 4, offset.y and the reported height become
		// 108.
		offset.y = columnLayout.getSize().y + Metrics.gap * 2;

		body.setBounds( x, y, width, height );

		this.x = x;
		this.y = y;
		this.width = width;
		this.height = offset.y;
	}
}
