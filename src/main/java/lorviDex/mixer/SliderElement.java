/*
 * Turns the knob element into a slider whose orientation the user can choose. The orientation is
 * stored under the "or" key and offered as an Auto, Horizontal or Vertical option in the inherited
 * second settings group. createView reads it to pick the slider widget and gives that widget the
 * same value binding the knob uses.
 */
package lorviDex.mixer;

import lorviDex.choice.Choice;
import lorviDex.devson.DevsonObject;
import lorviDex.element.ElementView;
import lorviDex.menu.ItemList;
import lorviDex.menu.MenuBuilder;
import lorviDex.menu.OptionFactory;
import lorviDex.slider.AutoSlider;
import lorviDex.slider.HorizontalSlider;
import lorviDex.slider.VerticalSlider;
import lorviDex.app.Context;
import lorviDex.binding.TypedValueBinding;

public class SliderElement extends KnobWidget
{
	/**
	 * 0 is auto, 1 horizontal and 2 vertical, matching the option values offered in buildSettings.
	 */
	public int orientation = 0;
	
	public SliderElement()
	{
		label = "[label]";
	}
	
	@Override
	public void loadState(DevsonObject data)
	{
		super.loadState( data );
		orientation = data.getInt( "or", orientation );
	}
	
	@Override
	public final DevsonObject saveState()
	{
		var data = super.saveState();
		data.putInt( "or", orientation );
		return data;
	}

	@Override
	public final String getDisplayName()
	{
		return "Slider";
	}

	@Override
	public final String getTypeKey()
	{
		return "slider";
	}


	@Override
	public final ItemList buildSettings( DevsonObject data )
	{
		var items = super.buildSettings( data );
		// This relies on the inherited settings holding a MenuBuilder at index 1. The orientation
		// option is appended to that group rather than to a new one.
		var grp = (MenuBuilder)items.get( 1 );

		var orientationOption = OptionFactory.ofChoice( "Orientation" );
		orientationOption.choices = new Choice[] { Choice.of( "Auto", 0 ),
						Choice.of( "Horizontal", 1 ), Choice.of( "Vertical", 2 ) };
		grp.addOption( orientationOption.bind( "or", data ) );

		return items;
	}

	@Override
	public final ElementView<?,?> createView( Context data, boolean isInInspector )
	{
		// The variable is typed HorizontalSlider, so all three widgets chosen below share that
		// type.
		HorizontalSlider w;
		
		// Any value other than 1 or 2 falls back to AutoSlider; for example, a stored 5 gives the
		// auto slider.
		if(orientation == 1)
			w = new HorizontalSlider( data );
		else if(orientation == 2)
			w = new VerticalSlider( data );
		else
			w = new AutoSlider( data );
		
		w.setBinding( getBinding() );
		return new TypedValueBinding<>( data, this, w );
	}
}
