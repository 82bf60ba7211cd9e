/*
 * Widget with two tab items on the left and two text labels in the center. updateLabels writes the
 * source description of each slot binding, looked up in listA, into the status label, joined by
 * "/". It writes the selected binding's source, looked up in listB, into the detail label. It
 * hides the status label when the joined text is empty and lays out again. dataChanged reruns
 * updateLabels, and dispose detaches this listener from each binding's start.
 */
package lorviDex.panels;

import lorviDex.binding7.Binding;
import lorviDex.binding7.Bounds;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Track;
import lorviDex.app.Context;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.observe.DataListener;
import lorviDex.tabs.Spacer;
import lorviDex.ui3.Metrics;
import lorviDex.util.Pair;
import lorviDex.base.BaseWidget;

public final class MainWidget extends BaseWidget implements DataListener {

	public Binding[] slots = {};
	/**
	 * updateLabels reads selected and listB without null checks, so both must be set before it
	 * runs; dispose tolerates a null selected.
	 */
	public Binding selected;

	public RowSet<Bounds> listA;
	public RowSet<Track> listB;

	private final TabItem titleBar = new TabItem( game );
	private final TabItem sideBar = new TabItem( game );
	private final TextLabel statusLabel = new TextLabel( game, "", Alignment.LEFT );
	private final TextLabel detailLabel = new TextLabel( game, "", Alignment.LEFT );

	public MainWidget( Context c ) {
		super( c );
		setPreferredWidth( Metrics.unit * 150 );
		setPreferredHeight( Metrics.rowHeight );

		titleBar.setIndex( 1 );
		sideBar.setIndex( 0 );

		addChild( statusLabel );
		addChild( detailLabel );
		addChild( titleBar );
		addChild( sideBar );
	}

	@Override
	public final void layoutChildren() {
		titleBar.setMargins( Metrics.unit * 10, Metrics.unit * 15 );
		sideBar.setMargins( Metrics.unit * 10, Metrics.unit * 15 );

		final DockLayout layout = new DockLayout( Metrics.gap );
		final LinearLayout left = new FlexLayout( 4, Metrics.gap );
		left.addChild( new Spacer( game ) );
		left.addChild( titleBar );
		left.addChild( new Spacer( game ) );
		left.addChild( sideBar );
		left.addChild( new Spacer( game ) );

		layout.setLeftChild( left.getLayout() );

		final LinearLayout center = new FlexLayout( 2, Metrics.gap );
		center.crossSizeMode = 1;
		// A hidden status label is left out, so the detail label takes the center alone.
		if( statusLabel.isVisible() ) {
			center.addChild( statusLabel );
		}

		center.addChild( detailLabel );
		layout.center = center.getLayout();

		layout.getLayout().setBounds( x, y, width, height );
	}

	public final void updateLabels() {
		final StringBuilder sb = new StringBuilder();

		// With two slots where only the second is found, the text becomes Unknown/ followed by
		// that slot's description.
		for( int i = 0; i < slots.length; i++ ) {
			if( i > 0 ) {
				sb.append( "/" );
			}
			final Binding binding = slots[ i ];
			final Pair pair = listA.findCellByBinding( binding.getStart(), binding.getEnd() );
			if( pair == null ) {
				sb.append( "Unknown" );
			}
			else {
				// The pair holds the row first and the matching track second.
				sb.append( Track.describeSource( (Track)pair.second, (Row)pair.first ) );
			}
		}

		statusLabel.setText( sb.toString() );

		final Pair pair = listB.findCellByBinding( selected.getStart(), selected.getEnd() );
		if( pair == null ) {
			detailLabel.setText( "Unknown" );
		}
		else {
			final String s = Track.describeSource( (Track)pair.second, (Row)pair.first );
			detailLabel.setText( s );
		}

		boolean visible;
		// Lays out again only when visibility flips, and only after a positive width has been set.
		if( statusLabel.isVisible() != ( visible = sb.length() > 0 ) ) {

			statusLabel.setVisible( visible );
			if( width > 0 ) {
				layoutChildren();
			}
		}
	}

	@Override
	public final void dispose() {
		super.dispose();

		if( selected != null ) {
			selected.getStart().removeListener( this );
		}

		for( final Binding slot : slots ) {
			slot.getStart().removeListener( this );
		}
	}

	@Override
	public final void dataChanged( Object newValue, Object origin ) {
		final Integer index = (Integer)newValue;
		updateLabels();
	}
}
