package lorviDex.param;

/**
 * A value that stands for a named global parameter: the value is shared by every place that names
 * it, so changing it here changes it everywhere.
 */
public final class GlobalParam extends ParamValue {
    public final String name;
    /**
     * Not final: setting it changes what everyone holding this object sees.
     */
    public ParamValue value;

    public GlobalParam(String name, ParamValue value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public Object getValue() {
        // Reads through to the held value on each call, so a replaced value shows at once.
        return value.getValue();
    }

    @Override
    public String getText() {
        return value.getText();
    }

    /** A reference to the same global name, holding a copy of its current value. */
    @Override
    public ParamValue copy() {
        return new GlobalParam(name, value.copy());
    }
}
