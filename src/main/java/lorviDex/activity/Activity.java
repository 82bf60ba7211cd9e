package lorviDex.activity;

import lorviDex.app.App;
import lorviDex.app.AppContext;
import lorviDex.devson.DevsonObject;
import lorviDex.page.PopupHost;
import lorviDex.menu2.MenuItem;
import lorviDex.mix2.Lifecycle;

import lorviDex.observe.DataListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base class for all activities.
 *
 * <p>An activity is identified by an integer {@link #activityId}.</p>
 *
 * @param <APP>     the concrete {@link App} type that hosts this activity
 * @param <CONTEXT> the {@link AppContext} type of the app
 * @param <SERVICE> the {@link Lifecycle} service type of the app
 */
public abstract class Activity<APP extends App<CONTEXT, SERVICE>, CONTEXT extends AppContext<SERVICE>, SERVICE extends Lifecycle> implements ActivityListener {

	/** Numeric identifier of this activity. */
	public int activityId;

	/** State holder, set by {@link #attachState(lorviDex.app.Context)}. */
	public lorviDex.app.Context stateHolder;

	/**
	 * Launch flags, evaluated by {@link ActivityStack}.
	 */
	public int flags = 0;

	/** Back-reference to the owning app instance. */
	public final APP app;
	/** The app's context. */
	protected final CONTEXT context;
	/** The app's service. */
	public final SERVICE service;
	/** Popup host of the app's launcher. */
	public final PopupHost store;
	/** Told when the activity reports idle; see {@link #notifyIdle()}. */
	private final List<DataListener<Activity<?, ?, ?>>> idleListeners = new CopyOnWriteArrayList<>();

	/**
	 * Creates a new activity bound to the given app and activity ID.
	 *
	 * @param app        the app instance hosting this activity
	 * @param activityId the ID of this activity
	 */
	public Activity(APP app, int activityId) {
		// The stack compares this id for flags 8 and 16 and recreates activities from it through
		// getScreenById.
		this.activityId = activityId;
		this.app = app;
		// The app must already have its context, service and launcher; all three are read once
		// here.
		this.context = app.getContext();
		this.service = app.getService2();
		this.store = app.getLauncher().getGraphicsConfig();
	}

	/**
	 * Receives the activity's arguments. No-op by default.
	 *
	 * @param activityArgs the arguments
	 */
	public void onArgs(int... activityArgs) {}

	/**
	 * A fresh empty array each time, so matchesArgs(null) matches by default.
	 */
	public int[] getArgs() {
		return new int[0];
	}

	/**
	 * No-op by default.
	 *
	 * @param activity the other activity
	 */
	public void onSwitchedFrom(Activity<?, ?, ?> activity) {}

	/**
	 * Adds a listener that is told when this activity reports idle (see {@link #notifyIdle()}),
	 * with the activity as the value; popups shown over the activity use it to close themselves.
	 */
	public final void addListener(DataListener<Activity<?, ?, ?>> listener) {
		if (listener != null && !idleListeners.contains(listener)) {
			idleListeners.add(listener);
		}
	}

	public final void removeListener(DataListener<Activity<?, ?, ?>> listener) {
		idleListeners.remove(listener);
	}

	/**
	 * Reports the activity idle: every listener added with {@link #addListener} is called with
	 * this activity as value and origin. Listeners may remove themselves while being called.
	 */
	public final void notifyIdle() {
		for (DataListener<Activity<?, ?, ?>> listener : idleListeners) {
			listener.dataChanged(this, this);
		}
	}

	/**
	 * Returns optional extra metadata for this activity.
	 *
	 * @return extras map, or {@code null} if no extras
	 */
	public Map<String, Object> getExtras() {
		return null;
	}

	/**
	 * Attaches the state holder and tells it whether to restore state.
	 */
	public final void attachState(lorviDex.app.Context stateHolder) {
		this.stateHolder = stateHolder;
		// Called on every attach; subclasses decide through shouldRestore() whether saved state is
		// applied.
		stateHolder.setRestoreState(shouldRestore());
	}

	/**
	 * Whether this activity should restore persisted state.
	 *
	 * @return {@code true} by default
	 */
	protected boolean shouldRestore() { return true; }

	/**
	 * @return {@code true} by default
	 */
	public boolean isVisible() { return true; }

	/**
	 * Returns the launch ID for this activity.
	 *
	 * @return launch ID, {@code -1} by default
	 */
	public int getLaunchId() { return -1; }

	/**
	 * @return {@code false} by default
	 */
	public boolean isFinishing() { return false; }

	/**
	 * Writes the activity's state. No-op by default.
	 *
	 * @param output the state target
	 */
	public void onSaveState(DevsonObject output) {
	}

	@Override
	public void onMessage(MenuItem message) {
	}

	@Override
	public boolean onKey(int keyCode) {
		return false;
	}

	public abstract void onStart();

	public abstract void onStop();

	/**
	 * Reads the activity's state. No-op by default.
	 *
	 * @param input the previously saved state
	 */
	public void onRestoreState(DevsonObject input) {
	}

	/** @return {@code false} by default */
	public boolean isLoading() {
		return false;
	}

	/**
	 * Recomputes the activity's flags.
	 */
	public final void refresh() {
		// The returned flags are not stored in the flags field here.
		computeFlags();
		PopupHost store = this.store;
	}


	/**
	 * Activity class can override this function to apply special flags.
	 */
	protected int defaultFlags() {
		return 0;
	}

	/**
	 * Activity class can override this function to add flags; defaults to {@link #defaultFlags()}.
	 */
	protected int computeFlags() {
		return defaultFlags();
	}

	public boolean canHandle(int id) {
		return false;
	}

	public boolean supportsAction(int action) {
		return false;
	}

	/**
	 * Checks whether this activity's arguments match the given ones over their common length.
	 *
	 * @param args the arguments to match; {@code null} matches only an empty argument list
	 * @return {@code true} if the arguments match
	 */
	public final boolean matchesArgs(int[] args) {
		int[] thisArgs = this.getArgs();
		if (args == null) {
			return thisArgs.length == 0;
		}
		// Only the common prefix is compared, so {1} matches {1, 2}, and an empty list matches any
		// args.
		int minLen = Math.min(thisArgs.length, args.length);
		for (int i = 0; i < minLen; i++) {
			if (thisArgs[i] != args[i]) {
				return false;
			}
		}
		return true;
	}
}
