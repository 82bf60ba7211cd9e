package lorviDex.midi;

import lorviDex.driver.ForwardingSink;
import lorviDex.listener2.MidiEventListener;
import org.junit.jupiter.api.Test;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Transmitter;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** A message from an opened input device reaching the listener attached to its slot. */
class MidiInPortTest {

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler h) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, h);
	}

	@Test
	void controlChangeFromDeviceReachesAttachedListener() throws Exception {
		List<String> events = new ArrayList<>();
		// A one-element array, so the proxy can hand back the receiver the port registers.
		Receiver[] receiver = new Receiver[1];
		Transmitter transmitter = proxy(Transmitter.class, (p, m, a) -> {
			if (m.getName().equals("setReceiver")) receiver[0] = (Receiver) a[0];
			return null;
		});
		MidiDevice device = proxy(MidiDevice.class, (p, m, a) -> switch (m.getName()) {
			case "getTransmitter" -> transmitter;
			case "isOpen" -> false;
			default -> null;
		});

		// As the device controller attaches an input slot: its events go to the controller.
		ForwardingSink sink = new ForwardingSink();
		// next is private and set reflectively, so events reach the recording listener without a
		// device controller.
		Field next = ForwardingSink.class.getDeclaredField("next");
		next.setAccessible(true);
		// Records each call as its method name followed by its arguments.
		next.set(sink, proxy(MidiEventListener.class, (p, m, a) -> events.add(m.getName() + Arrays.toString(a))));
		MidiInPort port = new MidiInPort(new MidiDeviceHandle(device), sink);
		sink.setDriver(port);
		// errorMessage stays null only if the port opened.
		sink.runDriver(true);
		assertNull(sink.errorMessage);

		// Controller 7, value 100 on channel 2; -1 gives no timestamp.
		receiver[0].send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 2, 7, 100), -1);

		// Controller messages (0xB0) arrive on the listener's pitchBend slot, where faders read them.
		assertEquals(List.of("pitchBend[0, 2, 7, 100]"), events);
		// total is 3 after one three-byte control change.
		assertEquals(3, port.getStatus().total);
	}
}
