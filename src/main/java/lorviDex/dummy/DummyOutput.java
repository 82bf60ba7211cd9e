/*
 * An output encoder that always reports ready and discards everything, since sendRaw and
 * emitMessage do nothing; status dummy-out, label None.
 */
package lorviDex.dummy;

import lorviDex.data2.Value;
import lorviDex.driver.CommandEncoder;

public final class DummyOutput extends CommandEncoder<Value> {
	public DummyOutput() {
		statusMessage="dummy-out";
		label="None";
	}

	@Override
	public final boolean isReady() {
		return true;
	}

	@Override
	public final void sendRaw(byte[] m) {

	}

	@Override
	public final void emitMessage(int statusCode, int data1, int data2, int cable) {

	}
}
