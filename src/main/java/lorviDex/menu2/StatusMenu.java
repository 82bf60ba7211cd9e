/*
 * Shows a compact line of status keys in the top bar and, on click, opens a list of their
 * descriptions. Entries keep insertion order and are unique by key. Connection transitions add
 * property-backed entries on connect and drop dismissible ones on disconnect, while an app-error
 * command adds an urgent entry that survives disconnects. refreshStatus rebuilds the label text
 * and registers for blink callbacks while any shown entry is urgent; dispose undoes the listeners
 * registered in the constructor and by refreshStatus.
 */
package lorviDex.menu2;

import lorviDex.app.Context;
import lorviDex.connection2.ConnectionState;
import lorviDex.connection2.ConnectionListener;
import lorviDex.connection2.EventTransition;
import lorviDex.connection2.TopState;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;
import lorviDex.container.VisibilityListener;
import lorviDex.host.AppContext;
import lorviDex.events.bus.BCL;
import lorviDex.app3.MainFrame;
import lorviDex.timing2.BooleanListener;
import lorviDex.items.EventLogScreen;
import lorviDex.observe.DataListener;
import lorviDex.popup.ListPopup;
import lorviDex.task.DeferredAction;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.theme.Color2;
import lorviDex.touch.TouchDispatcher;
import lorviDex.ui3.ClickListener;
import lorviDex.ui.UiScale;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Shows a shortcut menu with important alerts
 *
 */
public final class StatusMenu extends BaseWidget
        implements BCL, DataListener, ConnectionListener, BooleanListener, ClickListener {

    private final TextLabel statusLabel = new TextLabel(context, "", Alignment.CENTER, 3);
    private final MainFrame manager;
    /**
     * Insertion-ordered and deduplicated by key through StatusEntry.equals and hashCode.
     */
    private final Set<StatusEntry> entries = new LinkedHashSet<>();
    private final VisibilityListener visibilityListener;

    /**
     * Base entry: always shown, with empty show and hide hooks and an empty click action.
     * Dismissible entries are removed on disconnect, and urgent ones make the label blink.
     */
    static class StatusEntry {
        String key, description;
        public boolean dismissible = true;
        public boolean urgent = false;
        ClickListener action = (pointer) -> {
            // default do nothing
        };

        public StatusEntry(String key, String description) {
            this.key = key;
            this.description = description;
        }

        public void onShow() {

        }

        public void onHide() {

        }

        public boolean isShown() {
            return true;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Equality and hash use only the key, so two entries with the same key count as one in the
         * set.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof StatusEntry)) return false;
            StatusEntry that = (StatusEntry) o;
            return Objects.equals(key, that.key);
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }
    }

    /**
     * Entry whose visibility follows a boolean property. It listens to the property only between
     * onShow and onHide, and any change refreshes the whole label.
     */
    final class ActiveStatusEntry extends StatusEntry implements DataListener {

        private final lorviDex.observe.Property<Boolean> stateSource;

        ActiveStatusEntry(String key, String description,
                          lorviDex.observe.Property<Boolean> stateSource) {
            super(key, description);
            this.stateSource = stateSource;
        }

        @Override
        public final void onShow() {
            stateSource.addListener(this);
        }

        @Override
        public final void onHide() {
            stateSource.removeListener(this);
        }

        @Override
        public final boolean isShown() {
            // Unboxes the property value; the entry appears only while it is true.
            return stateSource.getValue();
        }

        @Override
        public final String getDescription() {
            return description + " is active";
        }

        @Override
        public final void dataChanged(Object newValue, Object origin) {
            Boolean stateVisible = (Boolean) newValue;
            refreshStatus();
        }
    }

    public StatusMenu(Context context, TopNavMenu listener) {
        super(context);

        this.statusLabel.log("error");
        this.statusLabel.log(Color2.LABEL);

        offset.x = UiScale.buttonSize * 0.77f;
        addChild(statusLabel);
        this.manager = new Grouper(context).mainFrame;
        // Subscribes to connection transitions and to bus code 4, the only command onCommand
        // handles; dispose removes both.
        this.manager.stateMachine.addListener(this);
        this.manager.stateMachine.sendState(this);
        this.manager.eventBus.register(4, this);
        // The top menu is told about visibility changes so it can relayout.
        this.visibilityListener = listener;
    }

    @Override
    public final void dispose() {
        super.dispose();
        manager.stateMachine.removeListener(this);
        manager.eventBus.unregister(4, this);
        // Lets property-backed entries detach their property listeners.
        for (StatusEntry entry : entries) {
            entry.onHide();
        }
        // Blink callbacks are removed unconditionally and the flag is cleared.
        AppContext.scheduler.removeListener(this);
        registered = false;
    }

    @Override
    public final void onCommand(int cmd, Object value) {
        if ( cmd == 4 ) {
            // The work runs later through DeferredAction rather than inside the bus callback.
            new DeferredAction(() -> {
                // Key E is not dismissible, so disconnects keep it, and while it is present
                // addEntry ignores further errors with the same key. Clicking it removes it, opens
                // the event log and refreshes the label.
                StatusEntry entry = new StatusEntry( "E", "App error, click for details" );
                entry.dismissible = false;
                entry.urgent = true;
                entry.action = (i) -> {
                    entries.remove(entry);
                    new EventLogScreen(context).buildMenu();
                    refreshStatus();
                };
                addEntry(entry);
                refreshStatus();
            }).schedule();
        }
    }

    @Override
    public final void onTransition(EventTransition t, Object ctx) {
        // Any state other than CONNECTED drops dismissible entries through the iterator, calling
        // onHide first so their property listeners are removed.
        if (t.to.state != TopState.CONNECTED) {
            // we are in a disconnected state, remove entries
            for (Iterator<StatusEntry> it = entries.iterator(); it.hasNext(); ) {
                StatusEntry entry = it.next();
                if (entry.dismissible) {
                    entry.onHide();
                    it.remove();
                }
            }
            refreshStatus();
            return;
        }

        // Only the transition into CONNECTED adds entries; other transitions within the connected
        // state change nothing here.
        if ( t.isEnteringKind(ConnectionState.CONNECTED) ) {
            setVisible(true);

            ActiveStatusEntry regainEntry =
                    new ActiveStatusEntry("RG", "Re-Gain", manager.effectsModel.getEnabled());
            addEntry(regainEntry);

            // The two link entries are added only when a project store exists.
            if ( manager.projectStore != null ) {
                // if supported, add MS channel links
                ActiveStatusEntry linksEntry =
                        new ActiveStatusEntry("L", "MS Channel Links", manager.projectStore.syncPending);
                addEntry(linksEntry);

                ActiveStatusEntry quickgainEntry =
                        new ActiveStatusEntry("QG", "Quick Gang", manager.projectStore.pendingSync);
                addEntry(quickgainEntry);
            }


            refreshStatus();
        }
    }

    /**
     * Duplicate keys return early, so onShow runs only for newly added entries.
     */
    private void addEntry(StatusEntry entry) {
        if (entries.contains(entry)) {
            return;
        }
        entries.add(entry);
        entry.onShow();
    }

    @Override
    public final void layout() {
        statusLabel.setBounds(x, y, width, height);
    }

    /**
     * A space is appended whenever text already exists, before isShown is checked, so with RG
     * shown, L hidden and QG shown the text is "RG  QG".
     */
    private void refreshStatus() {
        StringBuilder b = new StringBuilder();
        boolean urgent = false;
        for (StatusEntry entry : entries) {
            if (b.length() > 0) {
                b.append(' ');
            }
            if (entry.isShown()) {
                urgent |= entry.urgent;
                b.append(entry.key);
            }
        }
        statusLabel.setText(b.toString());
        // While an urgent entry is shown, the widget registers once for blink callbacks, guarded
        // by registered; otherwise the listener is removed on each refresh.
        if (urgent) {
            if (!registered) {
                AppContext.scheduler.addListener(this);
                registered = true;
            }
        } else {
            AppContext.scheduler.removeListener(this);
            registered = false;
        }
    }

    @Override
    public final void onBlink(boolean visible) {
        this.statusLabel.setVisible(visible);
    }

    @Override
    public final void setVisible(boolean visible) {
        // Captured before super.setVisible changes the field, so the listener fires only on an
        // actual change.
        boolean change = this.visible != visible;
        super.setVisible(visible);
        if (change && this.visibilityListener != null) {
            this.visibilityListener.onVisibilityChanged(visible);
        }
    }

    @Override
    public final boolean touchDown(int x, int y, int pointer, int button) {
        return dispatchTouchDown(x, y, pointer, button);
    }

    @Override
    public final boolean touchDragged(int x, int y, int pointer) {
        return dispatchTouchDragged(x, y, pointer);
    }

    @Override
    public final boolean touchUp(int x, int y, int pointer, int button) {
        return dispatchTouchUp(x, y, pointer, button);
    }

    private final TouchDispatcher touchHandler = new TouchDispatcher(this, this, null);

    @Override
    public final boolean touchDown(float stageX, float stageY, int pointer) {
        // Stage touches are handed to the TouchDispatcher; touchDown always claims the event.
        touchHandler.press(pointer);
        return true;
    }

    @Override
    public final boolean mouseMoved(int stageX, int stageY) {
        return touchHandler.drag(stageX, stageY);
    }

    @Override
    public final void touchUp(float stageX, float stageY, int pointer) {
        touchHandler.release();
    }

    @Override
    public final void onClick(int pointer) {
        // Only shown entries are listed, and the popup callback captures this same list, so a
        // chosen index maps to the entry that was displayed.
        List<StatusEntry> shownEntries = new ArrayList<>();
        for (StatusEntry e : entries) {
            if (e.isShown()) {
                shownEntries.add(e);
            }
        }
        // Nothing opens when no entry is shown.
        if (shownEntries.isEmpty()) {
            return;
        }
        String[] labels = new String[shownEntries.size()];
        for (int i = 0; i < shownEntries.size(); i++) {
            labels[i] = shownEntries.get(i).getDescription();
        }
        // The entry's action always gets 0 as its argument, whichever row was picked.
        new ListPopup(context, "App Status", labels,
                (clicks) -> shownEntries.get(clicks).action.onClick(0)).buildMenu();
    }

    /**
     * True while this widget is registered with the scheduler for blink callbacks.
     */
    private boolean registered = false;

    @Override
    public final void dataChanged(Object newValue, Object origin) {
        // Any change to a watched property rebuilds the label from all entries.
        Boolean stateVisible = (Boolean) newValue;
        refreshStatus();
    }
}
