/*
 * Exposes an on/off source as an observable Boolean value. It stays registered with the source
 * only while it has listeners, or from construction until the last listener leaves. Each source
 * notification re-reads isOn() and notifies listeners with this object as origin. Writes from
 * other origins go to the source through apply(), and the value kept is what the source reports
 * afterwards.
 */
package lorviDex.property;

import lorviDex.adapter.DataAdapter2;
import lorviDex.observe.DataListener;
import lorviDex.actions2.ItemList;
import lorviDex.layer.Observable;
import lorviDex.layer.ParameterListener;

public final class BooleanProperty extends DataAdapter2<Boolean> implements ParameterListener
{
	private final Observable source;

	/**
	 * Records whether this object is listening to the source, so a listener added after the last
	 * one left can register it again.
	 */
	private boolean registered;

	public BooleanProperty(final ItemList source)
	{
		super(false);

		this.source = source;
		source.addListener(this);
		registered = true;

		// The initial read takes the current source state instead of the false passed to the
		// superclass.
		onValueChanged(this, 1);
	}

	@Override
	public final void addListener(final DataListener b)
	{
		// A listener arriving after the source was left registers again and reads the current state.
		if(!registered)
		{
			source.addListener(this);
			registered = true;
			onValueChanged(this, 1);
		}

		super.addListener(b);
	}

	@Override
	public final void removeListener(final DataListener b)
	{
		super.removeListener(b);

		// When the last listener leaves, the source subscription is dropped as well.
		if(listeners.size() == 0)
		{
			source.removeListener(this);
			registered = false;
		}
	}

	@Override
	public final void clearListeners()
	{
		super.clearListeners();
		source.removeListener(this);
		registered = false;
	}

	@Override
	public final void onRepaint(){}

	@Override
	public final void setValue(final Boolean value, final Object origin)
	{
		// A write from outside goes to the source, and the value kept is read back, so listeners
		// see the source's real state even when apply() does not take the requested value.
		if(origin != this)
		{
			source.apply(value, origin);
			this.value = source.isOn();
		}
		else
		{
			// With this as origin, the value has just been read from the source and is stored
			// directly.
			this.value = value;
		}

		notifyListeners(origin);
	}

	@Override
	public final void onValueChanged(final Object originator, final int index)
	{
		setValue(source.isOn(), this);
	}

	@Override
	public final void onActiveChanged(final boolean active){}
}
