package lorviDex.devices;

import lorviDex.control3.Control;
import lorviDex.control3.ControlFactory;
import lorviDex.control3.ControlList;
import lorviDex.driver.DeviceController;
import lorviDex.midi.ControllerListener;
import lorviDex.mix2.MixContext;
import lorviDex.util3.Promise;
import lorviDex.viewtree.ViewTreeBinding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The controls (faders, knobs, buttons) of one midi device controller. The controls act in a
 * context of their own that forwards to the application's context but has its own layer
 * selection, so a controller can page through layers apart from the screen.
 * <p>
 * The controls listen to the device only while the group is committed: {@link #commit()} starts
 * them and {@link #clear()} stops them, so a mode can rebuild the list in between.
 */
public final class ControlGroup {

	/** The context the controls act in; its layer selector is the controller's own. */
	public final ViewTreeBinding context;

	/** The controller the controls belong to. */
	public final DeviceController hub;

	/** The controls, in the order they were added. */
	public final ControlList controls = new ControlList();

	/** Told when a control is added to or removed from the group. */
	public final List<ControllerListener> listeners = new CopyOnWriteArrayList<>();

	private final ControlFactory factory;

	/** Whether the controls currently listen to the device. */
	private boolean active;

	public ControlGroup(MixContext context, DeviceController hub) {
		// A binding of its own over the application's context, so the controller's layer selection
		// stays apart from the screen's.
		this.context = new ViewTreeBinding(context, context.getRootModule());
		this.hub = hub;
		this.factory = new ControlFactory(this.context, hub);
	}

	/**
	 * Adds a listener that hears of controls added to or removed from the group; a listener added
	 * before is not added twice. The change is made on the main thread, and the promise completes
	 * there once it is made, so the caller can go through the controls the group holds by then.
	 */
	public Promise<Void> register(ControllerListener listener) {
		// Every change to the list runs on the main thread, so the check and the add cannot
		// interleave with another register.
		return context.getQueue().supplyOnMain(() -> {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
			return null;
		});
	}

	/** Removes the listener on the main thread; the promise completes there once it is removed. */
	public Promise<Void> unregister(ControllerListener listener) {
		return context.getQueue().supplyOnMain(() -> {
			listeners.remove(listener);
			return null;
		});
	}

	/** Starts every control listening to the device; does nothing when already started. */
	public void commit() {
		// The flag makes commit and clear safe to repeat; a control is never activated twice.
		if (active) {
			return;
		}
		active = true;
		for (Control control : controls) {
			control.activate();
		}
	}

	/** Stops every control listening to the device, keeping the list; see {@link #commit()}. */
	public void clear() {
		if (!active) {
			return;
		}
		active = false;
		for (Control control : controls) {
			control.deactivate();
		}
	}

	/**
	 * Stops the controls and removes the ones the user defined, the controls without a uid; the
	 * controls a mode provides (those with a uid) stay.
	 */
	public void reset() {
		clear();
		// Goes backwards so a removal does not shift the controls still to be visited.
		for (int i = controls.size() - 1; i >= 0; i--) {
			if (controls.get(i).getUid() == null) {
				removeAt(i);
			}
		}
	}

	/**
	 * Adds a control; it starts at once when the group is committed. Returns the group, so a caller
	 * can commit it next.
	 */
	public ControlGroup add(Control control) {
		controls.add(control);
		// A control added to an uncommitted group waits for commit to start.
		if (active) {
			control.activate();
		}
		// Listeners can be added on the main thread while add runs elsewhere; the copy-on-write
		// list lets both happen at once.
		for (ControllerListener listener : listeners) {
			listener.onControllerAdded(control);
		}
		return this;
	}

	/** The action that adds a control read back from stored settings. */
	public Runnable restore(Control control) {
		// Nothing is added until the action is run.
		return () -> add(control);
	}

	/** Removes the control at the index; returns the group, so a caller can commit it next. */
	public ControlGroup removeAt(int index) {
		removeControl(index);
		return this;
	}

	/** Removes the control at the index and returns it. */
	public Control removeControl(int index) {
		Control control = controls.remove(index);
		// Deactivated only when the group is active, matching how controls are activated.
		if (active) {
			control.deactivate();
		}
		for (ControllerListener listener : listeners) {
			listener.onControllerRemoved(control);
		}
		return control;
	}

	/** The control at the index, or null when there is none. */
	public Control getControl(int index) {
		if (index < 0 || index >= controls.size()) {
			return null;
		}
		return controls.get(index);
	}

	/** Adds a new fader and returns it. */
	public Control nextFader() {
		return addNew(0);
	}

	/** Adds a new rotary and returns it. */
	public Control nextRotary() {
		return addNew(1);
	}

	/** Adds a new button and returns it. */
	public Control nextButton() {
		return addNew(2);
	}

	/**
	 * Adds a copy of the control at the index, with the same settings and actions but an id of its
	 * own, and returns it; null when the control is of a kind only a mode builds.
	 */
	public Control slot(int index) {
		// Copied through its saved form, so the copy carries the same settings and actions.
		Control copy = factory.create(controls.get(index).save());
		// A control of a kind the factory cannot build (one a mode provides) is not copied.
		if (copy == null) {
			return null;
		}
		// A fresh id keeps the copy from being taken for the original.
		copy.regenerateUuid();
		add(copy);
		return copy;
	}

	private Control addNew(int type) {
		// 0 makes a fader, 1 a rotary and 2 a button, as the next methods pass them.
		Control control = factory.createByType(type);
		add(control);
		return control;
	}
}
