/*
 * Configures a mixer element that shows a row of channel strips. Four layout values and a channel
 * strip preset are kept in fields: the visible channel count, the layer selection group, the layer
 * offset and the channel offset. They are persisted under matching keys and edited through options
 * bound to those same keys. createView applies them by configuring a LayerSelector and building a
 * ChannelStrips widget on it.
 */
package lorviDex.mixer;

import lorviDex.choice.Choice;
import lorviDex.track.LayerSelector;
import lorviDex.track.TrackSource;
import lorviDex.console.MixerChoices;
import lorviDex.devson.DevsonObject;
import lorviDex.geom.Vec2;
import lorviDex.channel29.ChannelStrips;
import lorviDex.element.ElementModel;
import lorviDex.element.ElementView;
import lorviDex.model.Page;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.menu.OptionFactory;
import lorviDex.channel2.ChannelStrip;
import lorviDex.app.Context;
import lorviDex.ui3.Metrics;

import java.util.ArrayList;

public final class MixerElement extends ElementModel
{
	private final Page owner;
	private int layerOffset = 0;
	private int chOffset = 0;
	private int layerSg = -1;
	/**
	 * -1 stands for the default channel count; buildSettings offers this value as the "Default"
	 * choice.
	 */
	private int visibleChannels = -1;
	private String chStripSetting = null;
	
	public MixerElement( Page owner )
	{
		this.owner = owner;
		label = "";
		sortOrder = 0;
	}
	
	@Override
	public final void loadState( DevsonObject data )
	{
		super.loadState( data );
		visibleChannels = data.getInt( "visibleChannels", -1 );
		layerOffset = data.getInt( "layerOffset", 0 );
		chOffset = data.getInt( "chOffset", 0 );
		// Unlike the other keys, a missing layerSg keeps the field's current value instead of
		// falling back to a fixed default.
		layerSg = data.getInt( "layerSg", layerSg );
		chStripSetting = data.getString( "chStripSetting", null );
	}

	@Override
	public final DevsonObject saveState()
	{
		DevsonObject data = super.saveState();
		data.putInt( "visibleChannels", visibleChannels );
		data.putInt( "layerOffset", layerOffset );
		data.putInt( "layerSg", layerSg );
		data.putInt( "chOffset", chOffset );
		data.putString( "chStripSetting", chStripSetting );
		return data;
	}

	@Override public Vec2 getDefaultSize()
	{
		return new Vec2( 2 * Metrics.cellWidth, 4 * Metrics.cellHeight );
	}

	@Override
	public final String getTypeKey()
	{
		return "mixer";
	}

	@Override
	public final String getDisplayName()
	{
		return "Mixer";
	}

	@Override public String getCategory()
	{
		return "Mixer";
	}

	@Override
	public final int getFlags()
	{
		return 3;
	}

	@Override
	public final Vec2[] getSizes()
	{
		return new Vec2[] { new Vec2( Metrics.cellWidth * 6, Metrics.cellHeight * 5 ) };
	}

	@Override
	public final ItemList buildSettings( DevsonObject data )
	{
		var visChoices = MixerChoices.visibleChannelChoices();
		// A "Default" choice with value -1 is prepended to the standard list. The new array holds
		// 39 entries, so the standard choices fill slots 1 to 38.
		var visChoices2 = new Choice[39];
		visChoices2[0] = Choice.of( "Default", -1 );
		System.arraycopy( visChoices, 0, visChoices2, 1, visChoices.length );
		visChoices = visChoices2;
		
		var items = super.buildSettings( data );
		var grp = new MenuBuilder( "Layout" );
		var visibleOption = OptionFactory.ofChoice( "Visible Channels" );
		visibleOption.choices = visChoices;
		grp.addOption( visibleOption.bind( "visibleChannels", data ) );
		var layerSgOption = OptionFactory.ofChoice( "Layer sel. group" );
		layerSgOption.choices = TrackSource.getSelectionGroups();
		grp.addOption( layerSgOption
			.setLabel( "Defines which layer selection group should be used. "
				+ "This allows different mixers to have independent layer selection" )
			.bind( "layerSg", data ) );
		
		var choices = new ArrayList<Choice>();
		// Layer offsets run from -32 to 32, which gives 65 choices, while channel offsets below
		// run from 0 to 32.
		for(int i = -32; i <= 32; i++)
			choices.add( Choice.of( String.valueOf( i ), i ) );
		var layerOffsetOption = OptionFactory.ofChoice( "Layer offset" );
		layerOffsetOption.choices = choices.toArray( new Choice[0] );
		grp.addOption( layerOffsetOption.bind( "layerOffset", data ) );
		// The same list is reused for the channel offsets, so it is cleared once its contents have
		// been copied into the array.
		choices.clear();

		for(int i = 0; i <= 32; i++)
			choices.add( Choice.of( String.valueOf( i ), i ) );
		var chOffsetOption = OptionFactory.ofChoice( "Channel offset" );
		chOffsetOption.choices = choices.toArray( new Choice[0] );
		grp.addOption( chOffsetOption.bind( "chOffset", data ) );
		
		items.add( grp );
		
		grp = new MenuBuilder( "Channel Strip" );
		var preset = new ChannelStrip.ChannelStripPreset( data );
		preset.title = "Preset";
		grp.addOption( preset );
		items.add( grp );
		
		return items;
	}

	@Override
	public final ElementView<?, ?> createView( Context data, boolean isInInspector )
	{
		// resolve settings
		var chStripPreset = ChannelStrip.resolvePreset( chStripSetting, owner, service );
		
		var mixContext = service.getRootModule();
		// The visible count and layer offset are set on the selector before it selects the group
		// stored in layerSg.
		var layerSel = new LayerSelector( mixContext );
		layerSel.visibleChannels = visibleChannels;
		layerSel.layerChooser.offset = layerOffset;
		layerSel.select( layerSg );
		
		// A zero channel offset leaves the selector's offset as created instead of setting it
		// explicitly.
		if(chOffset != 0)
			layerSel.offsetValue.setOffset( chOffset );
		
		var layers = new ChannelStrips( data, layerSel, chStripPreset );
		// refresh runs once on the new strips before they are wrapped in the view.
		layers.refresh();
		return new ElementView<>( data, this, layers );
	}
}
