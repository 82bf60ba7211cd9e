package lorviDex.binder;

import lorviDex.actions2.ActionSet;
import lorviDex.app.Context;
import lorviDex.element.ElementModel;
import lorviDex.element.ElementView;
import lorviDex.layer.Parameter2;
import lorviDex.layer.ParameterListener;
import lorviDex.util3.Promise;
import lorviDex.widgets.Widget;

/**
 * View of a layout element whose widget follows the parameter held by the element's action sets.
 * {@link #load()} picks that parameter (the {@link #model}), listens to it and starts it; the
 * subclasses bind the widget once it has started and show each value change. The element itself is
 * kept as {@link #channel}.
 * <p>
 * Note that {@link #model} here is the parameter, not the element the base view calls its model.
 */
public abstract class ModelBinding<T extends Widget, C extends ElementModel> extends ElementView<T, C>
    implements ParameterListener {

    /** The element shown. */
    protected final C channel;
    /** The parameter that drives the widget; null while the element holds none. */
    protected Parameter2 model;
    /** Caption of the widget: the element's template filled in by the parameter, or a fixed key. */
    protected String key;

    /** Set when the key was given by the creator and is not worked out from the parameter. */
    private final boolean fixedKey;
    private boolean enabled = true;
    private boolean loaded;

    public ModelBinding(Context context, C element, T widget) {
        super(context, element, widget);
        this.channel = element;
        this.key = element.getName();
        this.fixedKey = false;
    }

    protected ModelBinding(Context context, C element, T widget, String key) {
        super(context, element, widget);
        this.channel = element;
        this.key = key;
        this.fixedKey = true;
    }

    /**
     * The parameter the binding follows: the first enabled one of the first action set that holds
     * one, or null.
     */
    protected Parameter2 findModel() {
        for (ActionSet set : channel.getActionSets()) {
            Parameter2 p = set.items.firstEnabled();
            if (p != null) return p;
        }
        return null;
    }

    /**
     * Picks the parameter, listens to it and starts it. The promise completes once the parameter
     * has started, or at once when the element holds none; subclasses bind the widget then.
     */
    public Promise<Void> load() {
        // A second load first stops following the old parameter, so no listener is added twice.
        if (loaded) unload();
        model = findModel();
        if (!fixedKey) {
            // A fixed key is never replaced. Otherwise, with no parameter, the element's name is
            // used.
            key = model == null ? channel.getName() : model.expandTemplate(channel.template);
        }
        loaded = true;
        // Without a parameter, the promise completes at once and nothing is listened to.
        if (model == null) return Promise.of(null);
        // The listener is added before the start, so the first value delivered reaches finish.
        model.addListener(this);
        return model.enqueueStart();
    }

    /** Whether the widget may follow the parameter now: not while the parameter is disabled. */
    public boolean canBind() {
        // With no parameter, the binding counts as able to bind.
        return model == null || model.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // The widget is set directly here; finish then combines this with canBind on the next
        // change.
        widget.setEnabledState(enabled);
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Ends a change: the widget is shown enabled only while the binding is enabled and can bind,
     * and the tasks that follow the widget are run.
     */
    protected final void finish() {
        widget.setEnabledState(enabled && canBind());
        widget.notifyListeners();
    }

    @Override
    public void onValueChanged(Object source, int position) {
        finish();
    }

    @Override
    public void onRepaint() {
        finish();
    }

    @Override
    public void onActiveChanged(boolean active) {
        finish();
    }

    /** The binding stopped following its parameter; the widget is shown disabled. */
    public void onDetach() {
        widget.setEnabledState(false);
    }

    /** Stops following the parameter: the listener is removed and the parameter stopped. */
    public void dispose() {
        unload();
    }

    private void unload() {
        // The binding is marked unloaded even when there was no parameter to stop.
        loaded = false;
        if (model == null) return;
        Parameter2 p = model;
        p.removeListener(this);
        p.enqueueStop();
        // onDetach runs only when a parameter was followed, so a binding that never had one keeps
        // the widget's state.
        onDetach();
    }
}
