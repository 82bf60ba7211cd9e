/*
 * Group of a fixed number of slot widgets, each showing a source label, a channel label body and a
 * value body above a row of clear, gear and link controls. bindValues attaches a float value and
 * the gear and clear states. refresh, which dataChanged calls with the new value, uses it as an
 * index into items and shows that track's channel name, or hides the label body when there is
 * none. onClick, which the gear row is wired to, opens a popup editing the float value.
 * ChannelSelection pairs a channel with its enabled flag and value for selection bindings.
 */
package lorviDex.panels;

import lorviDex.binding7.Track;
import lorviDex.knobs.BodyWidget;
import lorviDex.channel5.Channel;
import lorviDex.app.Context;
import lorviDex.data.DataAdapter;
import lorviDex.group.GroupBase;
import lorviDex.labels.LabelWidget;
import lorviDex.label2.ValueLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.RowLayout;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.popup.ValuePopup;
import lorviDex.binding5.SelectionBinding;
import lorviDex.toggle.ToggleRow;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.base.BaseWidget;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;

public class SlotGroup extends GroupBase {

	public final SlotWidget[] slots;

	/**
	 * Slots are created in order and added as children, so slots[i] is the i-th slot; a slotCount
	 * of zero leaves an empty group.
	 */
	public SlotGroup( Context c, String title, int slotCount ) {
		super( c, title );

		slots = new SlotWidget[ slotCount ];

		for( int i = 0; i < slotCount; i++ ) {
			final SlotWidget w = new SlotWidget( c );
			addChild( w );
			slots[ i ] = w;
		}
	}

	public static final class ChannelSelection<T> implements SelectionBinding.SelectionItem<T> {

		public final Channel source;
		public final Property<Boolean> enabled;
		/**
		 * The constructor does not set this, so getSource returns null until value is assigned.
		 */
		public Property<T> value;

		public ChannelSelection( Channel source, DataAdapter enabledAdapter ) {
			this.source = source;
			this.enabled = enabledAdapter;
		}

		@Override
		public final Channel getControl() {
			return source;
		}

		@Override
		public final Property<T> getSource() {
			return value;
		}

		@Override
		public final Property<Boolean> getSelected() {
			return enabled;
		}
	}

	public static final class SlotWidget extends BaseWidget implements DataListener, ClickListener {

		public final ValueLabel source;
		public Track[] items;

		public Property<Integer> valueSource;
		private Property<Float> floatSource;
		private final BodyWidget labelBody = new BodyWidget( game );
		private final BodyWidget valueBody = new BodyWidget( game );
		private final BindableButton gearButton = new BindableButton.OnOffButton( game );
		private final BindableButton clearButton = new BindableButton( game, "\u00d8" );
		private final ToggleRow gearRow = new ToggleRow( game, "gear", "" );
		public final ToggleRow link = new ToggleRow( game, "link", "" );
		private final LabelWidget headerLabel = new LabelWidget( game );

		SlotWidget( Context c ) {
			super( c );

			source = new ValueLabel( c, "" );
			link.label.setVisible( false );
			// Registers this widget as the gear row's click listener, so the gear row reaches
			// onClick.
			gearRow.listener = this;

			addChild( headerLabel );
			addChild( labelBody );
			addChild( valueBody );
			addChild( gearButton );
			addChild( clearButton );
			addChild( source );
			addChild( gearRow );
			addChild( link );
		}

		public final void bindValues( Property<Float> bpSource, Property<Boolean> gearSource, Property<Boolean> clearSource ) {
			// Kept for onClick, which binds each new popup to it; it is null before bindValues
			// runs.
			floatSource = bpSource;
			valueBody.bind( bpSource );

			gearButton.bindValue( gearSource );
			clearButton.bindValue( clearSource );
		}

		@Override
		public final void dispose() {
			super.dispose();

			if( valueSource != null ) {
				valueSource.removeListener( this );
				// Clearing the field makes a repeated dispose skip the removal.
				valueSource = null;
			}
		}

		@Override
		public final LayoutItem buildLayout() {
			final LinearLayout rowLayout = new RowLayout( 0, Metrics.gap );
			rowLayout.addChild( labelBody );
			rowLayout.addChild( valueBody );

			final LinearLayout bodyLayout = new FlexLayout( 0, Metrics.gap );
			bodyLayout.addChild( rowLayout.getLayout() );

			final LinearLayout buttonLayout = new RowLayout( 0, Metrics.gap );

			// All four controls get the same width, half of Metrics.spacing.
			clearButton.setWidth( Metrics.spacing * 0.5f );
			buttonLayout.addChild( clearButton );

			gearButton.setWidth( Metrics.spacing * 0.5f );
			buttonLayout.addChild( gearButton );

			gearRow.setWidth( Metrics.spacing * 0.5f );
			buttonLayout.addChild( gearRow );

			link.setWidth( Metrics.spacing * 0.5f );
			buttonLayout.addChild( link );

			bodyLayout.addChild( buttonLayout.getLayout() );

			final LinearPanel layout = new LinearPanel( source, headerLabel, bodyLayout.getLayout() );

			return layout.getLayout();
		}

		public final void refresh( Integer newValue ) {
			// The label body is disposed first and then reused for the new item.
			labelBody.dispose();

			// items must be set and newValue must be a valid index, or the lookup throws; a null
			// newValue fails when unboxed.
			final Track item = items[ newValue ];
			// A track without a source hides the label body instead of showing text.
			if( item.source == null ) {
				labelBody.setVisible( false );
			}
			else {
				labelBody.setVisible( true );
				setChannel( item.source );

				labelBody.getLabel().setText( item.source.toString() );

			}
		}

		public final void setChannel( Channel channel ) {
			labelBody.setText( channel.toString() );
		}

		@Override
		public final void onClick( int index ) {
			final ValuePopup popup = new ValuePopup( game );
			popup.bind( floatSource );
			popup.buildMenu();
		}

		/**
		 * The cast requires the notifying property to carry Integer values, as valueSource does.
		 */
		@Override
		public final void dataChanged( Object newValue, Object origin ) {
			// Refreshes using the first argument, the new value that the listener passes in.
			refresh( (Integer)newValue );
		}

	}

}
