package lorviDex.widget;

/**
 * An entry a channel header shows beside the channel's name, as its data block describes it; the
 * header view draws it.
 */
public abstract class Widget {
}
