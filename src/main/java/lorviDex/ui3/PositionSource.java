/*
 * Source that exposes an integer position and can be enabled or disabled.
 */
package lorviDex.ui3;

public interface PositionSource {
    int getPosition();

    void setEnabled(boolean enable);
}
