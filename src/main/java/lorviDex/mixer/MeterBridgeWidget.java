/*
 * Defines the meter bridge element, which shows a `MeterList` built from the service's console and
 * root module and bound to that console's track.
 */
package lorviDex.mixer;

import lorviDex.element.ElementModel;
import lorviDex.element.ElementView;
import lorviDex.app.Context;
import lorviDex.geom.Vec2;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.track.TrackHost;
import lorviDex.dimens.Dimens;
import lorviDex.mixer28.MeterList;

public final class MeterBridgeWidget extends ElementModel
{
	@Override public final String getTypeKey()
	{
		return "meterbar";
	}
	@Override public final String getDisplayName()
	{
		return "Meter bridge";
	}
	@Override public final String getCategory()
	{
		return "Mixer";
	}
	@Override public final Vec2[] getSizes()
	{
		// Five cells wide and one and a half cells tall.
		return new Vec2[] { new Vec2(Dimens.cellWidth*5,Dimens.cellHeight*1.5f) };
	}
	/**
	 * Always reports one row.
	 */
	public final int getRowCount()
	{
		return 1;
	}
	@Override public final ElementView<?,?> createView(Context context,boolean canvas)
	{
		ConsoleBase console=service.getConsole();
		TrackHost host=service.getRootModule();
		// The same console object is passed to the constructor and then to `bindTrack`.
		MeterList list=new MeterList(context,console,host);
		list.bindTrack(console);
		return new ElementView<>(context,this,list);
	}
}
