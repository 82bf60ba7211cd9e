/*
 * An input sink that always reports ready, with status dummy-in and label None.
 */
package lorviDex.dummy;

import lorviDex.driver.ForwardingSink;

public final class DummyInput extends ForwardingSink {
	public DummyInput() {
		statusMessage="dummy-in";
		label="None";
	}

	@Override
	public final boolean isReady() {
		return true;
	}
}
