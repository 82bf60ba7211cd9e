package lorviDex.recorder;

import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.observe.Property;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The recorder's transport mode follows its status while the storage state changes under it. */
class RecorderBaseTest {

	@Test
	void aStorageChangeKeepsTheModeOfTheRecorderStatus() {
		Property<Integer> storage = DataAdapter.ofValue(1);
		RecorderBase recorder = new RecorderBase(new StatusSource() {
			public Property<Integer> getState() { return storage; }

			public Property<String> getLabel() { return DataAdapter.named(""); }
		}) {
			public PeakValue[] getMeters() { return new PeakValue[0]; }

			public Channel getChannel(ConsoleBase<?> device) { return null; }

			public void buttonPressed(int command) {}
		};
		recorder.status.setValue(3, null);
		storage.setValue(2, null);
		assertEquals(3, recorder.getRecordFallback().getValue().type);
		assertTrue(recorder.getRecordFallback().getValue().visible);
	}
}
