package lorviDex.project;

/**
 * Loads the stored settings of a project for the console that is opened. The main frame keeps the
 * one in use in its settingsLoader field, which stays null until a loader is handed to it.
 */
public interface SettingsLoader {
}
