/*
 * Callback receiving the integer index of a long click.
 */
package lorviDex.ui3;

public interface LongClickListener {
    void onLongClick(int index);
}
