/*
 * Defines the layer-selection button bar, which shows a `ChannelList` of the service's root module
 * limited to one stored selection group. The group is saved as "layerSg" and chosen from
 * `TrackSource`'s selection groups in the Layout settings.
 */
package lorviDex.mixer;

import lorviDex.element.ElementModel;
import lorviDex.element.ElementView;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.menu.OptionFactory;
import lorviDex.app.Context;
import lorviDex.geom.Vec2;
import lorviDex.devson.DevsonObject;
import lorviDex.track.TrackSource;
import lorviDex.dimens.Dimens;
import lorviDex.mixer29.ChannelList;

public final class LayerBarWidget extends ElementModel
{
	/**
	 * Stays -1 until "layerSg" is loaded or chosen, and is passed unchanged to `ChannelList`.
	 */
	private int layerGroup=-1;
	
	public LayerBarWidget()
	{
		template="";
	}
	@Override public final String getTypeKey()
	{
		return "layerBar";
	}
	@Override public final String getDisplayName()
	{
		return "Layer Buttons";
	}
	@Override public final String getCategory()
	{
		return "Mixer";
	}
	@Override public final Vec2[] getSizes()
	{
		// Offers a vertical strip one cell wide and five tall, or a horizontal strip five wide and
		// one tall.
		return new Vec2[] { new Vec2(Dimens.cellWidth,Dimens.cellHeight*5), new Vec2(Dimens.cellWidth*5,Dimens.cellHeight) };
	}

	@Override
	public final void loadState(DevsonObject m)
	{
		super.loadState(m);
		layerGroup=m.getInt("layerSg",layerGroup);
	}
	
	@Override public final DevsonObject saveState()
	{
		DevsonObject m=super.saveState();
		m.putInt("layerSg",layerGroup);
		return m;
	}
	
	/**
	 * The group choice is bound to "layerSg" in the same data that `loadState` reads.
	 */
	@Override public final ItemList buildSettings(DevsonObject settings)
	{
		ItemList items=super.buildSettings(settings);
		MenuBuilder layoutSection=new MenuBuilder("Layout");
		addLayout(layoutSection,settings,false);
		OptionFactory.ChoiceFactory groupChoice=OptionFactory.ofChoice("Layer sel. group");
		groupChoice.choices=TrackSource.getSelectionGroups();
		layoutSection.addOption(groupChoice
				.setCaption("Defines which layer selection group should be used.").bind("layerSg",settings));
		items.add(layoutSection);
		return items;
	}
	
	@Override public final ElementView<?,?> createView(Context context,boolean canvas)
	{
		// Uses the group loaded at creation time, so a later change to "layerSg" reaches the view
		// only through a new view.
		ChannelList w=new ChannelList(context,service.getRootModule(),layerGroup);
		return new ElementView<>(context,this,w);
	}
}
