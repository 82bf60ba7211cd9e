/*
 * Tracks as a Boolean whether the host monitor holds an activity for a given track id with
 * matching argument flags and, if a matcher is given, accepted by it. refresh scans every
 * activity, onActivity handles one incoming activity and falls back to a rescan, and onTick
 * rescans. A setValue from outside does not store the value; it toggles the track entry's context
 * between shown and hidden.
 */
package lorviDex.tracking;

import lorviDex.activity.Activity;
import lorviDex.monitor.ActivityMonitor;
import lorviDex.monitor.TrackEntry;
import lorviDex.app.Context;

public final class FilterNode extends BindableNode {

    public interface Matcher {
        boolean accepts(Activity<?, ?, ?> a);
    }

    private final int trackId;
    private final int[] flags;
    private final Matcher filter;

    /**
     * When set, a refresh that yields an unchanged state is still passed on to setValue.
     */
    public boolean forwarded;

    public FilterNode(ActivityMonitor host, int trackId, int... flags) {
        this(host, trackId, null, flags);
    }

    public FilterNode(ActivityMonitor host, int trackId, Matcher filter, int... flags) {
        super(host, Boolean.FALSE);
        this.filter = filter;
        this.trackId = trackId;
        this.flags = flags;
    }

    @Override
    protected final void refresh() {
        // Stops at the first match; a null slot in the array is skipped.
        Activity<?, ?, ?>[] activities = host.getActivities();
        for (int i = 0; i < activities.length; i++) {
            Activity<?, ?, ?> a;
            if ((a = activities[i]) != null && matches(a)) {
                setState(Boolean.TRUE, this);
                return;
            }
        }
        setState(Boolean.FALSE, this);
    }

    private void setState(Boolean state, Object source) {
        // Compares by reference; internal callers pass Boolean.TRUE or Boolean.FALSE, so an
        // unchanged state returns here without notifying unless forwarded is set.
        if (getValue() == state) {
            if (forwarded) {
                super.setValue(state, source);
            }
            return;
        }
        // A change requested from outside toggles the track's context instead of setting the state directly.
        if (source != this) {
            TrackEntry node;
            // With no entry for the track, the value is set to false under the outside source
            // instead of toggling anything.
            if ((node = host.find(trackId)) == null) {
                super.setValue(Boolean.FALSE, source);
                return;
            }
            Context ctx;
            if ((ctx = node.getContext()).shown) {
                node.getContext().hide();
            } else {
                ctx.show();
            }
            return;
        }
        super.setValue(state, source);
    }

    @Override
    public final void onActivity(Activity a) {
        if (matches(a)) {
            setState(Boolean.TRUE, this);
        } else {
            // A non-matching activity does not clear the value directly; a rescan decides, because
            // another matching activity may still be present.
            refresh();
        }
    }

    @Override
    public final void onTick() {
        refresh();
    }

    private boolean matches(Activity<?, ?, ?> a) {
        if (a.activityId == trackId) {
            if (!a.matchesArgs(flags)) {
                return false;
            }
            if (filter == null) {
                return true;
            }
            return filter.accepts(a);
        }
        return false;
    }

    @Override
    public final void setValue(Object state, Object source) {
        setState((Boolean) state, source);
    }
}
