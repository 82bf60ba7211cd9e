/*
 * Session controller that subscribes to the metering packet types when notified. After each
 * options packet, it hands the handler's latest stored 32775 payload to the mixer.
 */
package lorviDex.meter;

import lorviDex.client.ConnectionOptions;
import lorviDex.console2.MixerController;
import lorviDex.host.ProcessorHost;
import lorviDex.mixer13.MixerConnection;
import lorviDex.mixer13.MixerDataHandler;
import lorviDex.transport4.MissingRequestException;
import lorviDex.transport4.Transport;

public final class MeteringModule extends MixerController {

	private final MixerDataHandler mixerData;

	public MeteringModule(Transport transport) {
		super(transport);
		// The transport's host must be a MixerDataHandler, otherwise this cast throws
		// ClassCastException.
		mixerData = (MixerDataHandler) transport.host;
	}

	@Override
	public final void onPacket(ConnectionOptions options) {
		super.onPacket(options);
		mixer.applyData(mixerData.sysexData);
	}

	@Override
	public final void onNotify() {
		final ProcessorHost group = strings.get("Metering Sources");
		// A MissingRequestException quietly stops the remaining subscriptions; requests already
		// sent stay in place.
		try {
			getTransport().router.sendRequestFlags(group, 32768, true, false);
			getTransport().router.sendRequestFlags(group, 32770, true, false);
			getTransport().router.sendRequestFlags(group, 32771, true, false);
			getTransport().router.sendRequestFlags(group, 32772, true, false);
			getTransport().router.sendRequestFlags(group, 32773, true, false);
			getTransport().router.sendRequestFlags(group, 32775, true, false);

			getTransport().router.sendRequestFlags(group, 32776, true, false);

			getTransport().router.sendRequestFlags(group, 32777, true, false);

			// Compact variants skip 32778, the type MeterRouting passes to applyGraphicEq.
			if(!mixer.variant.compact) {
				getTransport().router.sendRequestFlags(group, 32778, true, false);
			}

		} catch(MissingRequestException req) {}
	}

}
