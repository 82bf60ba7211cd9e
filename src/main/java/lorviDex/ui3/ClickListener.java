/*
 * Callback receiving the integer position of a click.
 */
package lorviDex.ui3;

public interface ClickListener {
    void onClick(int position);
}
