package lorviDex.controls;

import lorviDex.choice.Choices;
import lorviDex.control.BaseControl;
import lorviDex.control.BoundControl;
import lorviDex.control.FloatControl;
import lorviDex.control.IntControl;
import lorviDex.control.NullControl;
import lorviDex.control.ObjectControl;
import lorviDex.action2.ActionNode;
import lorviDex.control.ToggleControl;
import lorviDex.devson.DevsonObject;
import lorviDex.layer.Parameter2;
import lorviDex.mix2.MixContext;
import lorviDex.observe.Property;
import lorviDex.settings4.ItemList;

/**
 * A parameter that passes its values through a {@link BaseControl}: the subclass binds a control
 * to a console property when it starts, and the value, text and steps of the parameter are those
 * of that control. Until a control is bound the parameter reads zero and ignores input.
 */
public abstract class ControlItem extends Parameter2 {

    /** The control values go through; {@link NullControl#INSTANCE} while nothing is bound. */
    protected BaseControl control = NullControl.INSTANCE;

    /** The control bound to a property found at run time, released when that property goes. */
    protected BoundControl boundControl;

    /**
     * The key names the parameter kind, e.g. "mutegroup" in MutegroupAction.
     */
    protected ControlItem(String key, MixContext context) {
        super(key, context);
    }

    /**
     * A control fitting the value type of the property: a toggle for a boolean, a numeric control
     * for a float or an integer and a plain one for other objects; null when the property holds
     * no value yet, so its type is unknown.
     */
    protected BoundControl findControl(Property<?> property) {
        final Object value = property.getValue();
        if (value == null) {
            return null;
        }
        if (value instanceof Boolean) {
            return new ToggleControl(this);
        }
        // Integer, Short and Byte get an integer control. A Long or Double holds a Number too, so
        // it falls through to the float control below.
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return new IntControl(this);
        }
        if (value instanceof Number) {
            return new FloatControl(this);
        }
        return new ObjectControl(this);
    }

    /** The control for a property, a plain object control when the type is not known. */
    protected BoundControl<?> createControl(Property<?> src) {
        final BoundControl found = findControl(src);
        // A property without a value still gets a control, so this never returns null.
        return found != null ? found : new ObjectControl(this);
    }

    @Override
    public void stop() {
        // Resetting to NullControl returns the parameter to its state before start: it reads zero
        // and ignores input until the next start binds again.
        super.stop();
        // The control stops listening to its property; a new one is bound on the next start.
        control.release();
        control = NullControl.INSTANCE;
        // Both controls can be set at once, so each is released on its own.
        if (boundControl != null) {
            boundControl.release();
            boundControl = null;
        }
    }

    /** The control values go through: the one found at run time, else the one the subclass set. */
    private BaseControl current() {
        // While a run-time control is bound, it takes every read and input. The control the
        // subclass set is not used until boundControl is cleared.
        return boundControl != null ? boundControl : control;
    }

    @Override
    public String getValueText() {
        final BaseControl c = current();
        return c.decorate(c.getDisplayText());
    }

    @Override
    public Choices getRange() {
        return current().getRange();
    }

    @Override
    protected boolean handleValue(boolean on, Object src) {
        return current().apply(on, src);
    }

    @Override
    public float getNormalized() {
        return current().getNormalized();
    }

    @Override
    public void setNormalized(float value, Object sender) {
        current().setNormalized(value, sender);
    }

    @Override
    public boolean isOn() {
        return current().isOn();
    }

    @Override
    public void toggle(Object sender) {
        current().toggle(sender);
    }

    @Override
    public void step(int direction) {
        current().step(direction);
    }

    /**
     * Moves the item on to the next target of its kind (the next channel, the next effect), as
     * when a copied item is reset; an item with one fixed target stays as it is.
     */
    @Override
    public void reset() {
        // Resetting and advancing are the same step here; MutegroupAction, for one, moves its
        // index on by one.
        advance();
    }

    /** Moves on to the next target; nothing for an item with one fixed target. */
    public void advance() {
        // An item bound to one fixed target has no next one.
    }

    /** Expands the placeholders of a label template, e.g. "[label]: [value]". */
    public String formatLabel(String raw) {
        return expandTemplate(raw);
    }

    /** The menus that choose what the item targets; subclasses add their entries to the base list. */
    public ItemList<ActionNode> buildMenu() {
        // This must call super.createBuffer and not this.createBuffer: the override below calls
        // buildMenu, so going through this would recurse without end.
        return super.createBuffer();
    }

    @Override
    public ItemList<ActionNode> createBuffer() {
        // Subclasses override buildMenu, and their entries reach callers of createBuffer through
        // here.
        return buildMenu();
    }

    /** Writes the item's own settings; see {@link #save(DevsonObject)}. */
    @Override
    protected void onItemRemoved(DevsonObject settings) {
        // Settings are written through save here as well.
        save(settings);
    }

    /** Reads what {@link #save(DevsonObject)} wrote; see {@link #load(DevsonObject)}. */
    @Override
    protected void readProperties(DevsonObject settings) {
        load(settings);
    }

    /**
     * Writes the item's own settings. An item that only passes values through has none, so by
     * default nothing is added to the shared keys written by toSettings.
     */
    public void save(DevsonObject settings) {
        // No settings of its own.
    }

    /** Reads what {@link #save(DevsonObject)} wrote; by default there is nothing to read. */
    public void load(DevsonObject settings) {
        // No settings of its own.
    }
}
