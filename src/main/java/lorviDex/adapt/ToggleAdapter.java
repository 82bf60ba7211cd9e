package lorviDex.adapt;

import lorviDex.observe.Property;

/**
 * An on/off property passed through to another one unchanged (see {@link PropertyAdapter}).
 */
public final class ToggleAdapter extends PropertyAdapter<Boolean> {

    /**
     * Only narrows the type to Boolean; values pass unchanged.
     */
    public ToggleAdapter(Property<Boolean> source) {
        super(source);
    }
}
