package lorviDex.param;

import lorviDex.util.Pair;

/**
 * A value of a style parameter, as the parameter editor shows and edits it: a leaf value (such as a
 * colour array or a number) or a value made of named child values.
 */
public abstract class ParamValue {

    /** The child values by name, in order; a leaf value has none. */
    @SuppressWarnings("unchecked")
    public Pair<String, ParamValue>[] getChildren() {
        // A new empty array on each call. A value with children overrides this and setChild
        // together.
        return new Pair[0];
    }

    /**
     * Replaces the child at the position, as {@link #getChildren()} lists them.
     *
     * @throws IndexOutOfBoundsException if the value has no child at the position (a leaf has none)
     */
    public void setChild(int position, ParamValue child) {
        // A leaf always throws here, whatever the position.
        throw new IndexOutOfBoundsException("No child " + position + " in " + getText());
    }

    /** The value itself, e.g. the colour array or the numbers. */
    public abstract Object getValue();

    /** The value as text, as the editor lists it. */
    public abstract String getText();

    /** A copy that can be changed without changing this value. */
    public abstract ParamValue copy();

    @Override
    public String toString() {
        // The same text as getText, so the value prints as the editor lists it.
        return getText();
    }
}
