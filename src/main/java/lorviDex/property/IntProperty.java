/*
 * Exposes a numeric parameter as an observable Integer value, using the parameter's range as the
 * value type. Parameter notifications re-read the value and notify listeners with this object as
 * origin, and writes from other origins go to the parameter and are read back.
 */
package lorviDex.property;

import lorviDex.adapter.DataAdapter2;
import lorviDex.choice.Choices;
import lorviDex.observe.DataListener;
import lorviDex.layer.Parameter2;
import lorviDex.layer.ParameterListener;

public final class IntProperty extends DataAdapter2<Integer> implements ParameterListener
{
	protected final Parameter2 source;

	public IntProperty(final Parameter2 source)
	{
		super(0);

		// Unlike the float variant, the value stays 0 until the first listener is added.
		this.source = source;
	}

	@Override
	public final Choices getValueType()
	{
		return source.getRange();
	}

	@Override
	public final void addListener(final DataListener b)
	{
		super.addListener(b);

		if(!listeners.isEmpty())
		{
			source.addListener(this);
			// The value is refreshed from the parameter here without notifying listeners; the
			// (int) cast drops any fractional part.
			value = (int)source.getValue();
		}
	}

	@Override
	public final void removeListener(final DataListener b)
	{
		super.removeListener(b);

		// Dropping the last listener also drops the parameter subscription.
		if(listeners.size() == 0)
		{
			unregister();
		}
	}

	@Override
	public final void clearListeners()
	{
		super.clearListeners();

		unregister();
	}

	private void unregister()
	{
		source.removeListener(this);
	}

	@Override
	public final void onRepaint(){}

	@Override
	public final void setValue(final Integer value, final Object origin)
	{
		if(origin != this)
		{
			source.setValue(value.intValue(), origin);
			// The stored value is what the parameter holds after the write, cast to int, not the
			// argument itself.
			this.value = (int)source.getValue();
		}
		else
		{
			this.value = value;
		}

		notifyListeners(origin);
	}

	@Override
	public final void onValueChanged(final Object originator, final int index)
	{
		if(index == 1)
		{
			// notifications of kind 1 are ignored
			return;
		}

		setValue((int)source.getValue(), this);
	}

	@Override
	public final void onActiveChanged(final boolean active){}
}
