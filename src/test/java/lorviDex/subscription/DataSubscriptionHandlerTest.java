package lorviDex.subscription;

import lorviDex.devson.DevsonObject;
import lorviDex.mix2.OfflineConsole;
import lorviDex.sync.SyncListener;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Issue 64: a websocket client's metering subscription, on the handler its WsClientConnection holds,
 * started and subscribed on the service's queue as WebApiServer and WebSocketRoutes do, on a Qu16
 * opened offline. Its channel 16 (ST1) is linked and has no output curve, its channel 33 no input
 * curve; each still gets an entry.
 */
class DataSubscriptionHandlerTest {

	@Test
	void everyRequestedChannelGetsAnEntry() throws Exception {
		OfflineConsole offline = new OfflineConsole(0);
		var messages = new LinkedBlockingQueue<DevsonObject>();
		// Metering results arrive through onConfig; events are ignored.
		DataSubscriptionHandler handler = new DataSubscriptionHandler(new SyncListener() {
			@Override
			public void onEvent(String group, String name, Object value) {
			}

			@Override
			public void onConfig(DevsonObject config) {
				messages.add(config);
			}
		});
		try {
			offline.console.channels[0].getInputCurve().setValue(-30);
			offline.console.channels[16].getInputCurve().setValue(-12);
			MeteringSubscription sub = new MeteringSubscription();
			sub.id = 7;
			sub.interval = 50;
			sub.indices = List.of(0, 16, 33);
			// Start and subscribe run together on the service's queue, as the web server does.
			offline.service.queue.enqueue(() -> {
				handler.start(offline.service.parameters, offline.console, offline.service.queue);
				handler.subscribeMetering(sub);
			});
			// The wait is bounded so a missing message fails instead of hanging.
			DevsonObject message = messages.poll(5, TimeUnit.SECONDS);
			assertNotNull(message, "no metering message");
			assertEquals("/console/metering/7", message.getString("path", null));
			DevsonObject body = message.getGroup("body");
			// Each requested channel maps to a one-reading list: channel 0 shows its input curve
			// value.
			assertEquals(List.of(-30f), body.getValue("0").items);
			assertEquals(List.of(-12f), body.getValue("16").items);
			// Channel 33 has no input curve but still gets an entry, holding -100.
			assertEquals(List.of(-100f), body.getValue("33").items);
		} finally {
			// Both stop even when an assertion fails, so nothing keeps running after the test.
			handler.stop();
			offline.service.stop();
		}
	}
}
