package lorviDex.surface;

import lorviDex.refresh.RefreshRuntime;

/**
 * Follows a control surface session: its start and stop, pause and resume, the selected index and
 * the items added to or removed from a class of items (each given with its class and values).
 * The console builds it as the runtime of its connection (see ConsoleBase.createRuntime).
 */
public interface SurfaceListener extends RefreshRuntime {

    /** The item with the given index was selected. */
    void onSelected(int index);

    /** The session started. */
    void onStart(boolean flag);

    void onStop();

    /** Items of the class were added. */
    void onAdded(int itemClass, int... values);

    /** Items of the class were removed. */
    void onRemoved(int itemClass, int... values);

    void onPause();

    void onResume();

    /** The session state was reset. */
    void onReset();

    /** The session was closed for good. */
    void onClose();
}
