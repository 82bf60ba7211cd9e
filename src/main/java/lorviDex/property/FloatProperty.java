/*
 * Exposes a float parameter as an observable Float value, with its range as the value type. Writes
 * from other origins go to the parameter and are read back, while parameter notifications refresh
 * the value and notify listeners with this object as origin.
 */
package lorviDex.property;

import lorviDex.adapter.DataAdapter2;
import lorviDex.choice.Choices;
import lorviDex.observe.DataListener;
import lorviDex.layer.Parameter2;
import lorviDex.layer.ParameterListener;

public final class FloatProperty extends DataAdapter2<Float> implements ParameterListener
{
	protected final Parameter2 source;

	public FloatProperty(final Parameter2 source)
	{
		super(0f);

		this.source = source;
		// The value is read from the parameter at construction, so it is current even before any
		// listener is added.
		value = source.getValue();
	}

	@Override
	public final Choices getValueType()
	{
		return source.getRange();
	}

	public final Parameter2 getParameter()
	{
		return source;
	}

	@Override
	public final void addListener(final DataListener b)
	{
		super.addListener(b);
		// After super.addListener the list is never empty, so every call registers with the
		// parameter and pulls its value; the pull passes index 0 and so is not skipped by
		// onValueChanged.
		if(!listeners.isEmpty())
		{
			source.addListener(this);
			onValueChanged(this, 0); // value update
		}
	}

	@Override
	public final void removeListener(final DataListener b)
	{
		super.removeListener(b);

		if(listeners.isEmpty())
		{
			// The parameter subscription is dropped once no listeners remain.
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
	public final void setValue(final Float value, final Object origin)
	{
		if(origin != this)
		{
			source.setValue(value, origin);
			// The stored value is read back from the parameter rather than taken from the
			// argument, so listeners see what the parameter accepted.
			this.value = source.getValue();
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

		setValue(source.getValue(), this);
	}

	@Override
	public final void onActiveChanged(final boolean active){}
}
