package lorviDex.layer;

import lorviDex.util3.MainThreadExecutor;
import lorviDex.util3.Promise;
import lorviDex.util.ByteStrings;
import lorviDex.choice.Choices;
import lorviDex.binding.Binding;
import lorviDex.actions2.ActionSet;
import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.devson.DevsonObject;
import lorviDex.host.ActionHost;
import lorviDex.module.ModuleEntry;
import lorviDex.node.Node;
import lorviDex.mix2.MixContext;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.action2.ActionNode;
import lorviDex.settings4.ItemList;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for parameters.
 */
public abstract class Parameter2 implements Observable, Binding, ActionHost, Node, ModuleEntry {

    /** Whether the parameter is enabled. */
    public final Property<Boolean> enabled = DataAdapter.ofValue(true);

    /** Stable key for the parameter. */
    protected final String key;
    protected final MixContext context;

    protected String uuid;
    protected boolean invertOutput = false;
    /** The kind of the parameter (see {@link #getType()}). */
    protected int type;

    /** Listeners. */
    private final List<ParameterListener> repaintListeners = new ArrayList<>();

    /** True while the parameter is started. */
    boolean active = false;

    protected int boolMode = 0;

    protected final MainThreadExecutor scheduler;

    /**
     * The listener is attached before any settings load, so the enabled change made by onItemAdded
     * already notifies it.
     */
    public Parameter2(String key, MixContext context) {
        this.key = key;
        this.context = context;
        this.enabled.addListener(new EnabledListener());
        scheduler = context.getQueue();
    }

    // -------------------------------------------------------------------------
    // Core configuration: key, model, settings
    // -------------------------------------------------------------------------

    public final void onItemAdded(DevsonObject settings) {
        // Missing keys keep the current field values as defaults, except boolMode, which falls
        // back to 0.
        invertOutput = settings.getBoolean("invertOutput", invertOutput);
        enabled.setValue(settings.getBoolean("enable", enabled.getValue()), this);
        boolMode = settings.getInt("boolMode", 0);
        uuid = settings.getString("uuid", uuid);
        // A parameter loaded without a stored uuid gets a fresh random one, so every loaded item
        // has an identity.
        if (uuid == null) {
            uuid = ByteStrings.randomUuid();
        }
        // Subclass state is read last, after the shared fields are set.
        readProperties(settings);
    }

    public DevsonObject toSettings() {
        DevsonObject settings = new DevsonObject();
        settings.putBoolean("invertOutput", invertOutput);
        settings.putBoolean("enable", enabled.getValue());
        settings.putString("key", key);
        settings.putInt("boolMode", boolMode);
        settings.putString("uuid", uuid);
        // Subclass state is written into the same object after the shared keys, so a subclass key
        // with the same name would overwrite them.
        onItemRemoved(settings);
        return settings;
    }

    /** Stable key for item. */
    public final String getKey() {
        return key;
    }

    /**
     * Takes over the UUID of the given parameter.
     */
    public final void copyUuid(Parameter2 source) {
        // Reads through getUuid, so a source with no uuid yet is given one first and both then
        // share it.
        uuid = source.getUuid();
    }

    public void resetUuid() {
        uuid = ByteStrings.randomUuid();
    }

    public final String getUuid() {
        // Assigned lazily so callers never see null, even before settings are loaded.
        if (uuid == null) uuid = ByteStrings.randomUuid();
        return uuid;
    }

    public final String getDisplayName() {
        return getLabel();
    }

    /**
     * @return The actions of this parameter; none by default.
     */
    public List<ActionSet> getActions() {
        // A fresh list on each call; adding to it changes nothing.
        return new ArrayList<>();
    }

    public final ActionSet find(String key) {
        // Linear search over getActions, which may build a new list per call; first match by key
        // wins.
        for (ActionSet action : getActions()) {
            if (action.key.equals(key)) return action;
        }
        return null;
    }

    @Override
    public final MixContext getContext() {
        return context;
    }

    /** The id the action editor finds the parameter by when it carries action sets: its uuid. */
    @Override
    public final String getId() {
        return getUuid();
    }

    /** The name shown for the parameter, and the one it is found by in a layout item: its label. */
    @Override
    public String getName() {
        return getDisplayName();
    }

    /** The action sets of the parameter, as {@link #getActions()}. */
    @Override
    public final List<ActionSet> getActionSets() {
        return getActions();
    }

    /** The action set under the given key, as {@link #find(String)}. */
    @Override
    public final ActionSet getSet(String key) {
        return find(key);
    }

    // -------------------------------------------------------------------------
    // Introduce: label
    // -------------------------------------------------------------------------

    /** How to identify the parameter on screen. */
    public abstract String getLabel();

    /** Short form of the label; the label by default. */
    public String getShortLabel() {
        return getLabel();
    }

    /** Alternative form of the label; the label by default. */
    public String getAltLabel() {
        return getLabel();
    }

    /** Text of the current value. */
    public abstract String getValueText();

    /** Name substituted for [varname]; the label by default. */
    public String getVarName() {
        return getLabel();
    }

    /**
     * Each placeholder is replaced once per kind, in this order, e.g. "[label]: [value]" becomes
     * "Gain: 3 dB". Text inserted by an earlier replacement can itself be expanded by a later one.
     */
    public String expandTemplate(String fmt) {

        if (fmt.contains("[label]")) {
            fmt = fmt.replace("[label]", getLabel());
        }

        if (fmt.contains("[shortLabel]")) {
            fmt = fmt.replace("[shortLabel]", getShortLabel());
        }

        if (fmt.contains("[value]")) {
            fmt = fmt.replace("[value]", getValueText());
        }

        if (fmt.contains("[varname]")) {
            fmt = fmt.replace("[varname]", getVarName());
        }

        return fmt;
    }

    // -------------------------------------------------------------------------
    // Deliver: listening
    // -------------------------------------------------------------------------

    @Override
    public final void addListener(ParameterListener rl) {
        // All listener access shares this lock, since start and stop run on the queue while
        // listeners may be added elsewhere.
        synchronized (repaintListeners) {
            repaintListeners.add(rl);
        }
    }

    @Override
    public final void removeListener(ParameterListener rl) {
        synchronized (repaintListeners) {
            repaintListeners.remove(rl);
        }
    }

    public final void clearListeners() {
        synchronized (repaintListeners) {
            repaintListeners.clear();
        }
    }

    // -------------------------------------------------------------------------
    // Prepare: properties
    // -------------------------------------------------------------------------

    /** @return True if value output is fliped (1 output as 0, etc.) */
    public final boolean isInvertOutput() {
        return invertOutput;
    }

    public final void setInvertOutput(boolean inverted) {
        invertOutput = inverted;
    }

    /**
     * @return Indicates the mode by which booleans are passed. 0 for both, 1 for
     * only on/true values, and 2 for only off/false values.
     */
    public final int getBoolMode() {
        return boolMode;
    }

    public final void setBoolMode(int boolMode) {
        this.boolMode = boolMode;
    }

    /** @return True if the parameter is enabled. */
    public final boolean isEnabled() {
        return enabled.getValue();
    }

    public final Parameter2 disable() {
        enabled.setValue(Boolean.FALSE, this);
        return this;
    }

    public void onStateChanged(boolean on) {
        // default: do nothing
    }

    // +------------------------+
    // | Statechart: life cycle |
    // +------------------------+

    /**
     * Queues {@link #start()} on the context's queue.
     */
    public final Promise<Void> enqueueStart() {
        // Runs start on the context's main queue; the promise completes with null once it has run.
        return context.getQueue().supplyOnMain(() -> {
                    start();
                    return null;
                }
        );
    }

    public void start() {
        setActive(true);
    }

    public final Promise<Void> enqueueStop() {
        return context.getQueue().supplyOnMain(() -> {
                    stop();
                    return null;
                }
        );
    }

    public void stop() {
        setActive(false);
    }

    /**
     * @return The active state.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * @return True while the parameter is started and enabled, i.e. it drives what is bound to
     * it; a stopped or disabled parameter shows as unassigned.
     */
    public boolean isAssigned() {
        return active && isEnabled();
    }

    // -------------------------------------------------------------------------
    // Seek: output control
    // -------------------------------------------------------------------------

    @Override
    public final boolean apply(boolean boolVal, Object source) {
        // boolMode 0 passes both values, 1 only true, 2 only false; anything else, or a filtered
        // value, returns false without calling handleValue.
        if (boolMode == 0) {
            return handleValue(boolVal, source);
        } else if (boolMode == 2 && !boolVal) {
            return handleValue(false, source);
        } else if (boolMode == 1 && boolVal) {
            return handleValue(true, source);
        }

        return false;
    }

    protected abstract boolean handleValue(boolean on, Object src);

    public void changeValue(
            boolean processOutput, boolean updateGUI, Object origin, @ParameterListener.Position int pos) {

        // A disabled parameter drops the change, so listeners are not told at all.
        if (!enabled.getValue()) return;

        notifyListeners(processOutput, updateGUI, origin, pos);
    }

    public ItemList<ActionNode> createBuffer() {
        return new ItemList<>("");
    }

    // -------------------------------------------------------------------------
    // Toggle interface
    // -------------------------------------------------------------------------

    @Override
    public float getValue() {
        return getNormalized();
    }

    @Override
    public void setValue(float value, Object sender) {
        // Passes this as sender, not the caller's sender, and treats the value as normalized.
        setNormalized(value, this);
    }

    // -------------------------------------------------------------------------
    // Control Info
    // -------------------------------------------------------------------------

    /** @return Extra data; none by default. */
    public Object getPayload() {
        return null;
    }

    public Channel getFormatter() {
        return null;
    }

    /** The kind of the parameter; 2 names a channel by its value. 0 unless the parameter sets it. */
    public int getType() {
        return type;
    }

    /** The value the parameter's source is read from: its current value. */
    public float getSourceValue() {
        return getValue();
    }

    public Choices getRange() {
        return null;
    }

    @Markers.Precision
    public int getFlags() {
        return 0;
    }

    /** False by default */
    public boolean isHidden() {
        return false;
    }

    // -------------------------------------------------------------------------
    // Implement: business logic
    // -------------------------------------------------------------------------

    /**
     * Writes the subclass state into the settings.
     *
     * @param settings To add key/values for state persistance (if any).
     */
    protected abstract void onItemRemoved(DevsonObject settings);

    /** Load settings here and send them back in {@link #onItemRemoved(DevsonObject)} */
    protected abstract void readProperties(DevsonObject settings);

    // -------------------------------------------------------------------------
    // Supply: implement
    // -------------------------------------------------------------------------

    protected final void setActive(boolean on) {
        // Repeated calls with the same state do nothing, so listeners see only real transitions.
        if (active == on) return;

        active = on;

        synchronized (repaintListeners) {
            // Listeners are called while the lock is held; a listener that adds or removes
            // listeners from inside the callback would modify the list during iteration.
            for (ParameterListener l : repaintListeners) {
                l.onActiveChanged(on);
            }
        }

        // Becoming active pushes the current value and a repaint; becoming inactive does not.
        if (on) {
            changeValue(true, true, this, 0);
        }
    }

    /* Notifies listeners of a value change and/or a repaint. */
    final void notifyListeners(
            boolean hasValue, boolean painterUpdate, Object sender, @ParameterListener.Position int pos) {
        synchronized (repaintListeners) {
            // All value callbacks run before any repaint callback.
            if (hasValue) {
                for (ParameterListener rl : repaintListeners) {
                    rl.onValueChanged(sender, pos);
                }
            }

            if (painterUpdate) {
                for (ParameterListener rl : repaintListeners) {
                    rl.onRepaint();
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Modify: helper classes
    // -------------------------------------------------------------------------

    final class EnabledListener implements DataListener {
        /**
         * Notifies listeners when the enabled state changes while active.
         */
        @Override
        public final void dataChanged(Object o, Object sender) {
            Boolean enab = (Boolean) o;
            // Notifies only while active and goes straight to notifyListeners, so a change to
            // disabled is still reported even though changeValue would drop it.
            if (active) notifyListeners(true, true, sender, 0);
        }
    }
}
