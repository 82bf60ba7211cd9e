/*
 * Port provider holding one dummy input and one dummy output, created once per provider; start and
 * stop do nothing, and inputs and outputs each return a new singleton list wrapping the same
 * instance.
 */
package lorviDex.dummy;

import lorviDex.device.PortProvider;
import lorviDex.driver.CommandEncoder;
import lorviDex.driver.ForwardingSink;

import java.util.Collection;
import java.util.Collections;

public final class DummyProvider implements PortProvider {
	private final DummyInput input=new DummyInput();
	private final DummyOutput output=new DummyOutput();

	@Override
	public final void start() {

	}

	@Override
	public final void stop() {

	}

	@Override
	public final Collection<ForwardingSink> inputs() {
		return Collections.singletonList(input);
	}

	@Override
	public final Collection<CommandEncoder<?>> outputs() {
		return Collections.singletonList(output);
	}
}
