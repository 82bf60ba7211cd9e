package lorviDex.devices;

import lorviDex.actions2.ActionSet;
import lorviDex.binding.Binding;
import lorviDex.binding.Provider;
import lorviDex.control3.Control;
import lorviDex.devson.Devson;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.DevsonValue;
import lorviDex.driver.DeviceController;
import lorviDex.layer.Parameter2;
import lorviDex.midi.DeviceListener;
import lorviDex.midi.MidiDriver;
import lorviDex.mix2.MixContext;
import lorviDex.profile.SettingsScope;
import lorviDex.settings4.Identifier;
import lorviDex.util3.Promise;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The midi controllers of one console session: the devices built from the stored settings (scope
 * 2), the listeners following them and the actions their controls hold.
 */
public final class DeviceManager implements Provider, SettingsScope {
	/** Index of the driver choice this manager was created for. */
	public int deviceIndex;
	/** Devices in load order; may be read while devices are added. */
	public final List<DeviceController> devices = new CopyOnWriteArrayList<>();

	private final MixContext context;
	private final List<DeviceListener> listeners = new CopyOnWriteArrayList<>();
	private final List<DeviceHost> hosts = new CopyOnWriteArrayList<>();
	/** Resolved once the first device has finished its mode switch, or when none is stored. */
	private Promise<Void> ready = new Promise<>();

	/** The driver whose ports the devices are offered. */
	private final MidiDriver driver;

	/**
	 * The driver has already selected its ports; the devices reach them through their own port
	 * serial numbers.
	 */
	public DeviceManager(MidiDriver driver, MixContext context) {
		this.driver = driver;
		this.context = context;
	}

	/**
	 * Adds a loaded device and offers it the driver's ports, of which it takes those whose serial
	 * it has stored. A device registered again is not added twice, and listeners hear of it only
	 * once.
	 */
	public void register(DeviceController device) {
		if (devices.contains(device)) {
			return;
		}
		devices.add(device);
		device.setAllEntries(driver.inputs(), driver.outputs());
		for (DeviceListener listener : listeners) {
			listener.onDeviceAdded(device);
		}
	}

	/**
	 * The returned promise resolves once the stored devices are ready, so the listener can scan
	 * the device list then.
	 */
	public Promise<Void> register(DeviceListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
		return ready;
	}

	public void unregister(DeviceListener listener) {
		listeners.remove(listener);
	}

	public void addHost(DeviceHost host) {
		hosts.add(host);
	}

	public void removeHost(DeviceHost host) {
		hosts.remove(host);
	}

	/** Called by a device once its mode has switched and its controls are populated. */
	public void notifyReady() {
		ready.resolve(null);
	}

	/** The device with the given id, or null. */
	public DeviceController findDevice(String id) {
		if (id == null) {
			return null;
		}
		for (DeviceController device : devices) {
			if (id.equals(device.id)) {
				return device;
			}
		}
		return null;
	}

	/** Looks the key up among the actions of every control of every device. */
	@Override
	public Binding find(String key) {
		for (DeviceController device : devices) {
			if (device.settings == null) {
				continue;
			}
			for (Control control : device.settings.controls) {
				for (ActionSet slot : control.getActionSlots()) {
					Parameter2 action = slot.items.findByKey(key);
					if (action != null) {
						return action;
					}
				}
			}
		}
		return null;
	}

	/** Sends the current state of every running device again. */
	public void refresh() {
		for (DeviceController device : devices) {
			if (device.activeMode != null && device.isActive()) {
				device.flush();
			}
		}
	}

	/** Stops every device and tells the listeners they are gone; the manager stays empty. */
	public void close() {
		reset();
		hosts.clear();
		listeners.clear();
	}

	@Override
	public int getKey() {
		return 2;
	}

	@Override
	public Identifier getIdentifier() {
		return new Identifier(2, "Midi");
	}

	@Override
	public String[] getFolderNames() {
		return new String[] { "midi.json" };
	}

	@Override
	public void reset() {
		List<DeviceController> removed = new ArrayList<>(devices);
		devices.clear();
		for (DeviceController device : removed) {
			if (device.activeMode != null) {
				device.stop();
			}
			for (DeviceListener listener : listeners) {
				listener.onDeviceRemoved(device);
			}
		}
		ready = new Promise<>();
	}

	/**
	 * Rebuilds the devices from the file; each device registers itself once its settings have
	 * loaded. A device whose settings fail to load is left out.
	 */
	@Override
	public void load(File file) throws IOException {
		reset();
		if (!file.exists()) {
			ready.resolve(null);
			return;
		}
		DevsonObject root = new Devson().load(file);
		DevsonObject[] stored = root.getGroups("devices");
		if (stored == null || stored.length == 0) {
			ready.resolve(null);
			return;
		}
		boolean anyLoaded = false;
		for (DevsonObject config : stored) {
			DeviceController device = new DeviceController(this, config.getString("id", ""));
			device.settings = new ControlGroup(context, device);
			try {
				device.loadSettings(config);
				anyLoaded = true;
			} catch (DevsonException e) {
				e.printStackTrace();
			}
		}
		// a file whose devices all failed still counts as loaded
		if (!anyLoaded) {
			ready.resolve(null);
		}
	}

	@Override
	public void save(File file) throws IOException {
		if (!file.exists() && !file.createNewFile()) {
			throw new IOException("Could not create file: " + file.getName());
		}
		DevsonObject root = new DevsonObject();
		DevsonValue list = new DevsonValue();
		root.putValue("devices", list);
		for (DeviceController device : devices) {
			DevsonObject config = new DevsonObject();
			config.putString("id", device.id);
			config.putString("name", device.name);
			config.putString("inputPortSerialNr", device.inputPort);
			config.putString("outputPortSerialNr", device.outputPort);
			// modes are identified by their channel count, the driverId read back on load
			if (device.activeMode != null) {
				config.putInt("driverId", device.activeMode.channelCount());
			}
			DevsonObject group = new DevsonObject();
			DevsonValue controls = new DevsonValue();
			group.putValue("controllers", controls);
			if (device.settings != null) {
				// the layer selector's state, as DeviceController.loadSettings reads it back
				group.putInt("SoFConfig", device.settings.context.handler.channel);
				group.putInt("chOffset", device.settings.context.handler.offsetValue.offset);
				group.putInt("lSg", device.settings.context.handler.selection);
				for (Control control : device.settings.controls) {
					controls.addGroup(control.save());
				}
			}
			config.putGroup("cm", group);
			list.addGroup(config);
		}
		new Devson().save(root, file);
	}
}
