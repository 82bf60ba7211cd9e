package lorviDex.midi;

import lorviDex.actions2.ItemList;
import lorviDex.control3.Control;
import lorviDex.data.DataAdapter;
import lorviDex.devices.ControlGroup;
import lorviDex.devices.DeviceManager;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.driver.DeviceController;
import lorviDex.driver.DriverSlot;
import lorviDex.host.AppContext;
import lorviDex.host.Executors;
import lorviDex.layer.Parameter2;
import lorviDex.layers.LayerRegistry;
import lorviDex.logging3.MessageQueue;
import lorviDex.mix2.MixContext;
import lorviDex.mix2.MixService;
import lorviDex.observe.Property;
import lorviDex.platform.DefaultEnvironment;
import lorviDex.prefs.GlobalSettings;
import lorviDex.profile.SettingsManager;
import lorviDex.storage.StorageManager;
import lorviDex.track.TrackHost;
import lorviDex.driver.ForwardingSink;
import lorviDex.transport3.PacketDecoder;
import lorviDex.transport3.RoundTripMeter;
import org.junit.jupiter.api.Test;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Job (f): the desktop midi driver lists the devices javax.sound.midi gives, and a fader mapped to
 * a controller message moves its parameter when that message comes in on a listed input. The JDK's
 * own "Real Time Sequencer" is the input device, so the message takes the whole javax path.
 */
class MidiJobTest {

	/** The parameter the fader's action drives; a console parameter needs a connected console. */
	static final class Level extends Parameter2 {
		volatile float value = -1;

		Level(MixContext context) { super("level", context); }
		@Override public String getLabel() { return "Level"; }
		@Override public String getValueText() { return String.valueOf(value); }
		@Override public float getNormalized() { return Math.max(value, 0); }
		@Override public void setNormalized(float v, Object source) { value = v; }
		@Override public boolean isOn() { return value > 0; }
		@Override public void toggle(Object source) { }
		@Override public void step(int dir) { }
		@Override protected boolean handleValue(boolean on, Object src) { return false; }
		@Override protected void onItemRemoved(DevsonObject settings) { }
		@Override protected void readProperties(DevsonObject settings) { }
	}

	@Test
	void controllerMessageOnJavaxInputMovesMappedFadersParameter() throws Exception {
		AppContext.install(new DefaultEnvironment());
		// The general settings page offers the platform's driver as its on/off "Midi support" switch.
		MidiDriver driver = Executors.platform.getMidiDriver();
		assertEquals(2, driver.getChoices().length);

		// The service selects it when a console opens (MainFrame first asks the licence, which a
		// test does not pass); the layer host of that console is all the controllers need of it.
		MixService service = layerService("midi-test");
		try {
			service.selectMidiDriver(1);
			DeviceManager manager = service.midiDriver;

			List<String> sending = Arrays.stream(MidiSystem.getMidiDeviceInfo()).filter(info -> {
				try {
					return MidiSystem.getMidiDevice(info).getMaxTransmitters() != 0;
				} catch (Exception e) {
					return false;
				}
			}).map(info -> info.getName()).toList();
			assertEquals(sending, driver.inputs().stream().map(slot -> slot.label).toList());
			assertTrue(sending.contains("Real Time Sequencer"));

			// A device on the sequencer's input, with a fader edited to CC 7 on the first channel.
			DeviceController device = new DeviceController(manager, "dev-1");
			Level level = mapFirstFader(device, service, 2, 7);
			device.setInputPort("Real Time Sequencer");
			manager.register(device);

			Sequencer sequencer = null;
			for (int i = 0; i < 100 && (sequencer == null || sequencer.getTransmitters().isEmpty()); i++) {
				Thread.sleep(20);
				DriverSlot<?> input = device.device;
				if (input.getDriver() != null)
					sequencer = (Sequencer) ((AbstractMidiPort) input.getDriver()).handle.device;
			}
			assertNotNull(sequencer, "the device did not take the sequencer's input");
			Sequence sequence = new Sequence(Sequence.PPQ, 24);
			sequence.createTrack().add(new MidiEvent(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 7, 100), 0));
			sequencer.setSequence(sequence);
			sequencer.start();
			for (int i = 0; i < 100 && level.value < 0; i++)
				Thread.sleep(20);

			assertEquals(100 / 127f, level.value, 1e-6f);
		} finally {
			driver.select(0);
			service.queue.stop();
		}
	}

	/** A fader set to poly aftertouch reads the 7-bit pressure byte over its whole travel. */
	@Test
	void fullPolyPressureMovesTheMappedParameterToTheTop() throws Exception {
		AppContext.install(new DefaultEnvironment());
		MixService service = layerService("midi-poly-test");
		try {
			DeviceController device = new DeviceController(null, "dev-1");
			Level level = mapFirstFader(device, service, 5, 60);
			device.settings.commit();
			ForwardingSink input = new ForwardingSink();
			device.setDevice(input);

			// Poly aftertouch on channel 1, note 60, full pressure.
			new PacketDecoder(input, new RoundTripMeter(input)).feed(new byte[] {(byte) 0xA0, 60, 127}, 3);
			assertEquals(1f, level.value, 1e-6f);
		} finally {
			service.queue.stop();
		}
	}

	/** A saved controller's actions load on past one whose key the registry cannot make. */
	@Test
	void savedActionsLoadPastOneTheRegistryCannotMake() {
		AppContext.install(new DefaultEnvironment());
		MixService service = new MixService(new GlobalSettings(), new MessageQueue("midi-load-test"), new StorageManager());
		try {
			DevsonValue saved = new DevsonValue();
			for (String key : new String[] {"notInThisBuild", "dummy"}) {
				DevsonObject action = new DevsonObject();
				action.putString("key", key);
				saved.addGroup(action);
			}
			DevsonObject slot = new DevsonObject();
			slot.putValue("actions", saved);
			ItemList<Parameter2> items = new ItemList<>();
			items.loadActions(slot, new LayerRegistry(service));
			assertEquals(List.of("dummy"), items.stream().map(Parameter2::getKey).toList());
		} finally {
			service.queue.stop();
		}
	}

	/** A service whose layer host is all the controllers need of a console. */
	private static MixService layerService(String name) {
		MixService service = new MixService(new GlobalSettings(), new MessageQueue(name), new StorageManager());
		service.rootModule = (TrackHost) Proxy.newProxyInstance(TrackHost.class.getClassLoader(), new Class<?>[] {TrackHost.class},
				(p, m, a) -> m.getName().equals("getEnabledProperty") ? DataAdapter.ofValue(false)
						: Property.class.isAssignableFrom(m.getReturnType()) ? DataAdapter.ofValue(0) : null);
		service.session = new SettingsManager(null);
		return service;
	}

	/** The level that the device's first fader drives, once edited to the event type and number on the first channel. */
	private static Level mapFirstFader(DeviceController device, MixService service, int type, int number) throws Exception {
		device.settings = new ControlGroup(service, device);
		device.switchMode(0).await();
		Control fader = device.settings.nextFader();
		fader.setEventType(type);
		fader.channel = 0;
		fader.paramA = number;
		Level level = new Level(device.settings.context);
		fader.addToFirst(level);
		return level;
	}
}
