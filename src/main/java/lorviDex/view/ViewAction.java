package lorviDex.view;

import lorviDex.action2.ActionNode;
import lorviDex.devson.DevsonObject;
import lorviDex.layer.Parameter2;
import lorviDex.mix2.MixContext;
import lorviDex.settings4.ItemList;

/**
 * An action that shows a view while it is on, e.g. a page of the app. The view actions name the
 * life cycle of a {@link Parameter2} their own way: activate and deactivate for start and stop,
 * buildMenuTree for the menu of targets, handleEvent for a key press, getStateName for the value
 * text and saveState and loadState for the settings. Like a switch, the action reads on while its
 * view is shown.
 */
public abstract class ViewAction extends Parameter2 {

    protected ViewAction(String key, MixContext context) {
        super(key, context);
    }

    /** Starts the action; subclasses that hook in call this first. */
    public void activate() {
        super.start();
    }

    /** Stops the action; subclasses that hook in call this last. */
    public void deactivate() {
        super.stop();
    }

    @Override
    public final void start() {
        activate();
    }

    @Override
    public final void stop() {
        deactivate();
    }

    /** The menu of the views the action can show; empty here. */
    public ItemList<ActionNode> buildMenuTree() {
        return super.createBuffer();
    }

    @Override
    public final ItemList<ActionNode> createBuffer() {
        return buildMenuTree();
    }

    /** Handles a press (keyDown true) or a release of what the action is assigned to. */
    public abstract boolean handleEvent(boolean keyDown, Object src);

    @Override
    protected final boolean handleValue(boolean on, Object src) {
        return handleEvent(on, src);
    }

    /** The text of the action's state. */
    public abstract String getStateName();

    @Override
    public final String getValueText() {
        return getStateName();
    }

    /** Writes the action's own settings. */
    public abstract void saveState(DevsonObject state);

    /** Reads the action's own settings, as {@link #saveState(DevsonObject)} wrote them. */
    public abstract void loadState(DevsonObject state);

    @Override
    protected final void onItemRemoved(DevsonObject settings) {
        saveState(settings);
    }

    @Override
    protected final void readProperties(DevsonObject settings) {
        loadState(settings);
    }

    @Override
    public boolean isOn() {
        return isActive();
    }

    @Override
    public float getNormalized() {
        return isOn() ? 1f : 0f;
    }

    @Override
    public void toggle(Object sender) {
        apply(!isOn(), sender);
    }

    /** A step up presses, a step down releases, as a switch does. */
    @Override
    public void step(int direction) {
        apply(direction > 0, this);
    }

    /** Above one half presses, otherwise releases. */
    @Override
    public void setNormalized(float value, Object sender) {
        apply(value > 0.5f, sender);
    }
}
