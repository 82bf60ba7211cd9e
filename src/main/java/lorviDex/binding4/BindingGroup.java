/*
 * Starts or stops a list of bindings together, in list order.
 */
package lorviDex.binding4;

import java.util.ArrayList;
import java.util.List;

public final class BindingGroup
{
	public final List<Binding> bindings = new ArrayList<>(1);

	public final void start()
	{
		for(final Binding binding: bindings)
		{
			binding.start();
		}
	}

	public final void stop()
	{
		for(final Binding binding: bindings)
		{
			binding.stop();
		}
	}
}
