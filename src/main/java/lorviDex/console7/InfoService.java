/*
 * Discovers consoles by sending "/info" and "/xinfo" queries over a transport on port 10023 and
 * turning each matching reply into a DeviceInfo. While the service is running, handleResult
 * forwards each device through onAdded. When it is not running, only the first result gets a
 * ConsoleConnection over the transport and is passed to onRemoved; the failed flag makes the rest
 * be ignored.
 */
package lorviDex.console7;

import lorviDex.ping.HostTarget;
import lorviDex.devson.DevsonObject;
import lorviDex.device.DeviceInfo;
import lorviDex.discovery.AbstractQueryService;
import lorviDex.discovery.ResponseQuerier;

import java.net.InetAddress;

public final class InfoService extends AbstractQueryService {

	public InfoService(DevsonObject config) {
		super(config, new InfoListener(new PortConfig()));
	}

	@Override
	public final void handleResult(Object device) {
		DeviceInfo id = (DeviceInfo) device;

		if (running) {
			onAdded(id);
		} else if (!failed) {
			failed = true;
			id.connection = new ConsoleConnection(transport);
			onRemoved(id);
		}
	}

	static final class InfoListener extends ResponseQuerier {
		public InfoListener(PortConfig port) {
			super(port, () -> new byte[][] { lorviDex.call.CallCodec.encodeString("/info"), lorviDex.call.CallCodec.encodeString("/xinfo") });
		}

		@Override
		public final void onDatagram(lorviDex.message3.Message message, InetAddress source, int port) {
			// Replies with another name or with fewer than four arguments are ignored. "/xinfo"
			// reads the model from argument 1 and passes the serial first to a different
			// constructor.
			if ("/info".equals(message.name) && message.args.length >= 4) {
				String model = message.args[2].toString();
				String serial = message.args[3].toString();
				DeviceInfo id;

				((lorviDex.event.Consumer2) result).onAdded(id = new DeviceInfo(model, serial, new HostTarget(source), null));
			} else if ("/xinfo".equals(message.name) && message.args.length >= 4) {
				String model = message.args[1].toString();
				String serial = message.args[2].toString();
				String version = message.args[3].toString();
				DeviceInfo id;

				((lorviDex.event.Consumer2) result).onAdded(id = new DeviceInfo(serial, model, version, new HostTarget(source), null));
			}
		}
	}
}
