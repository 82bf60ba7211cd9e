package lorviDex.ui3;

/**
 * A view that a page tells about its plus/minus (negate) toggle through
 * {@link BooleanCallbackC#onChanged(boolean)}.
 */
public interface CheckCallback extends BooleanCallbackC {
}
