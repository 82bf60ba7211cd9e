/*
 * Shared do-nothing control: it reads as off, zero and empty text, and ignores every write and
 * release.
 */
package lorviDex.control;

import lorviDex.choice.Choices;

public final class NullControl extends BaseControl {

    /**
     * The private constructor leaves this as the only instance.
     */
    public static final NullControl INSTANCE = new NullControl();

    private NullControl() {
    }

    @Override
    public final Choices getRange() {
        return null;
    }

    @Override
    public final String getDisplayText() {
        return "";
    }

    @Override
    public final float getNormalized() {
        return 0f;
    }

    @Override
    public final float getValue() {
        return 0f;
    }

    @Override
    public final boolean isOn() {
        return false;
    }

    @Override
    public final void toggle(Object sender) {
    }

    @Override
    public final void step(int direction) {
    }

    @Override
    public final boolean apply(boolean value, Object sender) {
        return false;
    }

    @Override
    public final void setNormalized(float value, Object sender) {
    }

    @Override
    public final void setValue(float index, Object sender) {
    }

    @Override
    public final void release() {
    }
}
