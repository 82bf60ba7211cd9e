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
 * A websocket client's metering subscription, on the handler its WsClientConnection holds,
 * started and subscribed on the service's queue as WebApiServer and WebSocketRoutes do, on a Qu16
 * opened offline. Its channel 16 (ST1) is linked and has no output curve, its channel 33 no input
 * curve; each still gets an entry.
 */
class DataSubscriptionHandlerTest {

	@Test
	void everyRequestedChannelGetsAnEntry() throws Exception {
		OfflineConsole offline = new OfflineConsole(0);
		var messages = new LinkedBlockingQueue<DevsonObject>();
		DataSubscriptionHandler handler = handlerInto(messages);
		try {
			offline.console.channels[0].getInputCurve().setValue(-30);
			offline.console.channels[16].getInputCurve().setValue(-12);
			MeteringSubscription sub = new MeteringSubscription();
			sub.id = 7;
			sub.interval = 50;
			sub.indices = List.of(0, 16, 33);
			offline.service.queue.enqueue(() -> {
				handler.start(offline.service.parameters, offline.console, offline.service.queue);
				handler.subscribeMetering(sub);
			});
			DevsonObject message = messages.poll(5, TimeUnit.SECONDS);
			assertNotNull(message, "no metering message");
			assertEquals("/console/metering/7", message.getString("path", null));
			DevsonObject body = message.getGroup("body");
			assertEquals(List.of(-30f), body.getValue("0").items);
			assertEquals(List.of(-12f), body.getValue("16").items);
			assertEquals(List.of(-100f), body.getValue("33").items);
		} finally {
			handler.stop();
			offline.service.stop();
		}
	}

	/**
	 * The session's handler is stopped when the console goes and started again when the next one
	 * is applied (WebApiServer): the client's metering goes on, and each subscription's message
	 * carries only its own channels.
	 */
	@Test
	void meteringGoesOnAfterARestartWithOnlyEachSubscriptionsChannels() throws Exception {
		OfflineConsole offline = new OfflineConsole(0);
		var messages = new LinkedBlockingQueue<DevsonObject>();
		DataSubscriptionHandler handler = handlerInto(messages);
		try {
			MeteringSubscription first = new MeteringSubscription();
			first.id = 1;
			first.interval = 50;
			first.indices = List.of(0);
			MeteringSubscription second = new MeteringSubscription();
			second.id = 2;
			second.interval = 50;
			second.indices = List.of(1);
			offline.service.queue.enqueue(() -> {
				handler.start(offline.service.parameters, offline.console, offline.service.queue);
				handler.subscribeMetering(first);
				handler.subscribeMetering(second);
			});
			assertNotNull(messages.poll(5, TimeUnit.SECONDS), "no metering message");
			handler.stop();
			Thread.sleep(200);
			messages.clear();
			offline.service.queue.enqueue(() -> handler.start(offline.service.parameters, offline.console, offline.service.queue));
			DevsonObject message = messages.poll(5, TimeUnit.SECONDS);
			assertNotNull(message, "metering stopped after the restart");
			if (!"/console/metering/2".equals(message.getString("path", null)))
				message = messages.poll(5, TimeUnit.SECONDS);
			assertEquals("/console/metering/2", message.getString("path", null));
			assertNull(message.getGroup("body").getValue("0"));
		} finally {
			handler.stop();
			offline.service.stop();
		}
	}

	/** A handler whose messages (as the websocket client gets them) go into the queue. */
	private static DataSubscriptionHandler handlerInto(LinkedBlockingQueue<DevsonObject> messages) {
		return new DataSubscriptionHandler(new SyncListener() {
			@Override
			public void onEvent(String group, String name, Object value) {
			}

			@Override
			public void onConfig(DevsonObject config) {
				messages.add(config);
			}
		});
	}
}
