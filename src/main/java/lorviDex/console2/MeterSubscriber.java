/*
 * When notified, this session asks the transport's request router for packet types 0x1002–0x1004
 * and 0x1007–0x100a from a host made by ChannelSetup.createHost. These are the same types
 * StateUpdater.onPacket decodes.
 */
package lorviDex.console2;

import lorviDex.host.ProcessorHost;
import lorviDex.transport4.MissingRequestException;
import lorviDex.transport4.Transport;

public final class MeterSubscriber extends MixerController {
	
	public MeterSubscriber(Transport transport) {
		
		super(transport);
		
	}
	
	@Override
	public final void onNotify() {
		
		final ProcessorHost host = ChannelSetup.createHost("Metering Sources");
		
		// The first MissingRequestException ends the requests unreported, so types later in the
		// list are not asked for.
		try {
			
			((Transport) settings).router.sendRequestFlags(host, 0x1002, true, false);
			((Transport) settings).router.sendRequestFlags(host, 0x1003, true, false);
			((Transport) settings).router.sendRequestFlags(host, 0x1004, true, false);
			((Transport) settings).router.sendRequestFlags(host, 0x1007, true, false);
			((Transport) settings).router.sendRequestFlags(host, 0x1008, true, false);
			((Transport) settings).router.sendRequestFlags(host, 0x1009, true, false);
			((Transport) settings).router.sendRequestFlags(host, 0x100a, true, false);
			
		}
		catch (MissingRequestException e) { }
		
	}
	
}
