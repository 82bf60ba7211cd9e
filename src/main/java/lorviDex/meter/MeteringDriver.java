/*
 * Console connection for model ids starting with "iDR". It builds a protocol factory and a
 * transport pairing a new MixerDataHandler with a MixerConnection, and each session it creates is
 * a MeteringModule over that protocol.
 */
package lorviDex.meter;

import lorviDex.channels2.ConsoleConnection;
import lorviDex.client.BaseClient;
import lorviDex.devson.DevsonObject;
import lorviDex.wire.codec.ProtocolFactory;
import lorviDex.mixer13.MixerConnection;
import lorviDex.mixer13.MixerDataHandler;
import lorviDex.transport4.Transport;

public final class MeteringDriver extends ConsoleConnection<MixerDataHandler, MixerConnection> {

	public MeteringDriver(DevsonObject device) {
		super(device, new ProtocolFactory(), new Transport<MixerDataHandler, MixerConnection>(new MixerDataHandler(), new MixerConnection()));
	}

	@Override
	public final boolean isSupportedModel(String id) {
		// Case-sensitive prefix test.
		return id.startsWith("iDR");
	}

	@Override
	public final BaseClient<?, ?> createSession() {
		return new MeteringModule(protocol);
	}

}
