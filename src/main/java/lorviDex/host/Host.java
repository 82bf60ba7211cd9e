package lorviDex.host;

import lorviDex.activity.Activity;

/**
 * The window that contexts draw into: it shows one title and subtitle line in its header and the
 * activity that currently has the screen.
 */
public class Host {
    private String title;
    private String subtitle;
    private Activity<?, ?, ?> activity;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Activity<?, ?, ?> getActivity() {
        return activity;
    }

    /**
     * Puts the activity on screen; the one shown before is stopped first, and showing the same
     * activity again does nothing.
     */
    public void showActivity(Activity<?, ?, ?> activity) {
        // Compared by reference, so showing the current activity again neither stops it nor
        // replaces it.
        if (this.activity == activity) {
            return;
        }
        // There is nothing to stop when the screen is empty. Passing null stops the current
        // activity and leaves the screen empty.
        if (this.activity != null) {
            this.activity.onStop();
        }
        this.activity = activity;
    }
}
