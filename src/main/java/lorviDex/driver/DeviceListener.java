/*
 * Callbacks a DeviceController fires when its input, output or run state changes.
 */
package lorviDex.driver;

public interface DeviceListener {

    void onDeviceSelected();

    void onPortSelected();

    void onDeviceCleared();

    void onPortCleared();

    void onRunChanged();

}
