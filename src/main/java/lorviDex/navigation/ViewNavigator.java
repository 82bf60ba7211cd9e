package lorviDex.navigation;

import lorviDex.activity.Activity;
import lorviDex.activity.ActivityStack;
import lorviDex.app.Context;
import lorviDex.connection3.ResourceEntry;
import lorviDex.monitor.ActivityMonitor;
import lorviDex.monitor.ActivityObserver;
import lorviDex.monitor.TrackEntry;
import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;
import lorviDex.util.Callbacks;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The views of a window and their navigation, shared by the page context of the window and every
 * context made in it. The window's page context is the view with index 0. Observers hear of every
 * activity that a context of the window starts.
 */
public final class ViewNavigator implements ActivityMonitor {
	private final PageContext root;
	private final ViewEntry rootEntry;
	// Observers may remove themselves while being told of an activity.
	private final List<ActivityObserver> observers = new CopyOnWriteArrayList<>();

	public ViewNavigator(PageContext root) {
		this.root = root;
		this.rootEntry = new ViewEntry(root);
	}

	/** Whether the window has the focus; an inactive navigator's state is not published. */
	@Override
	public boolean isActive() {
		return root.active;
	}

	/** The view with the given index, or null when the window has no such view. */
	public ViewEntry getEntry(int index) {
		// Only the main view exists, so every index other than 0, negative ones included, gives
		// null.
		return index == 0 ? rootEntry : null;
	}

	/**
	 * Opens the page on top of the window's main view, on the render thread, and then hands the
	 * page to done. A page that is already on screen is not put on the stack a second time.
	 */
	public void open(ViewPage page, Callbacks.ValueAction<ViewPage> done) {
		root.post(() -> {
			// Compared by identity, so an equal but separate page object is still opened on top.
			if (root.activePage != page) {
				root.openPage(page);
			}
			// done runs in both cases, once the page is on top or was already there.
			done.exec(page);
		});
	}

	/**
	 * The views of the window by key (the view index as its digits) with their contexts, for the
	 * code that saves and restores them around a reconnect.
	 */
	public List<Pair<String, Context>> getOpenPages() {
		List<Pair<String, Context>> open = new ArrayList<>();
		// Always exactly one pair, the main view under key "0".
		open.add(new Pair<>("0", root));
		return open;
	}

	/** The context of the view under the key, or null when the window has no such view. */
	public Context getPage(String key) {
		ViewEntry entry;
		try {
			// A key that is not a decimal int ("a", or null) gives null instead of an exception;
			// "00" or "+0" parse to 0 and give the main view.
			entry = getEntry(Integer.parseInt(key));
		} catch (NumberFormatException e) {
			return null;
		}
		return entry != null ? entry.getContext() : null;
	}

	/**
	 * Takes the activity history of every view away: each view's stack is kept in a new entry
	 * under the view's key, added to saved, and the view's own stack is emptied.
	 */
	public void removePages(List<ResourceEntry> saved) {
		for (Pair<String, Context> page : getOpenPages()) {
			ActivityStack stack = page.second.getActivityStack();
			// The copy is filled from the view's stack before that stack is cleared below, so the
			// history ends up in saved.
			ActivityStack kept = new ActivityStack(stack.activityFactory);
			kept.restore(stack);
			saved.add(new ResourceEntry(page.first, kept));
			stack.stack.clear();
		}
	}

	/**
	 * Opens the page in the view under the key, on the render thread, and then hands the page to
	 * done; a key of no view opens nothing.
	 */
	public void reloadPage(String key, ViewPage page, Callbacks.ValueAction<ViewPage> done) {
		Context view = getPage(key);
		// Checked before posting, so an unknown key neither posts anything nor calls done.
		if (view == null) {
			return;
		}
		// Runs on the render thread like open; done is called only after the check that the page
		// is on top.
		root.post(() -> {
			if (view.activePage != page) {
				view.openPage(page);
			}
			done.exec(page);
		});
	}

	/** Takes the window's main view back to its first page. */
	public void reset() {
		root.popToFirst();
	}

	/** Tells the observers that a context of the window has started the activity. */
	public void activityStarted(Activity<?, ?, ?> activity) {
		// Iterating a copy-on-write list walks a snapshot, so observers added or removed during
		// the loop count from the next activity on.
		for (ActivityObserver observer : observers) {
			observer.onActivity(activity);
		}
	}

	@Override
	public void addObserver(ActivityObserver observer) {
		// Each observer is kept once, so adding it again does not make it hear every activity
		// twice.
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	@Override
	public void removeObserver(ActivityObserver observer) {
		observers.remove(observer);
	}

	/**
	 * The activity of every view, by view index; the slot of a view that runs no activity is null.
	 */
	@Override
	public Activity<?, ?, ?>[] getActivities() {
		// One slot per view, so the array always has length 1; slot 0 is null while the main view
		// runs no activity.
		return new Activity<?, ?, ?>[] { root.activity };
	}

	/** The view whose activity has the given id, or null when no view runs it. */
	@Override
	public TrackEntry find(int trackId) {
		Activity<?, ?, ?> activity = root.activity;
		// Only the main view can match, and a view with no activity never matches, whatever the
		// id.
		return activity != null && activity.activityId == trackId ? rootEntry : null;
	}
}
