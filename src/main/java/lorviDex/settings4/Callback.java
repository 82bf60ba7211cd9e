/*
 * A no-argument action; SettingsManager runs it after relocating a settings folder.
 */
package lorviDex.settings4;

public interface Callback {
	void run();
}
