/*
 * Holds application-wide settings saved to globalSettings.dson: API ports and switches, network
 * interface, UI scale, scroll mode, session and history data, plus a nested AppSettings. read and
 * write handle the annotated fields through BaseSettings, and carry appSettings inside the
 * userAppSettings group. getBackend upgrades old data by turning invertScroll into scrollMode.
 */
package lorviDex.prefs;

import lorviDex.annotations.FieldOption;
import lorviDex.devson.DevsonObject;
import lorviDex.dson.DsonReadException;
import lorviDex.migration.ModelMigration;
import lorviDex.migration.MigrationRunner;
import lorviDex.settings4.BaseSettings;
import lorviDex.settings4.SettingsError;

public class GlobalSettings extends BaseSettings {
	@FieldOption(description = "apiOscPort")
	public int oscPort = 3000;
	@FieldOption(description = "apiOscEnable")
	public boolean oscEnable = false;
	@FieldOption(description = "apiRestEnable")
	public boolean restEnable = false;
	@FieldOption(description = "apiRestPort")
	public int restPort = 8080;

	@FieldOption(description = "nic")
	public String nic;
	@FieldOption(description = "updateBranch")
	public int updateBranch;
	@FieldOption(description = "uiScale")
	public float uiScale = 1.0f;
	@FieldOption(description = "scrollMode")
	public int scrollMode = 0; //1=Inverted
	@FieldOption(description = "dev-core")
	public Session draneVik = new Session();
	@FieldOption(description = "mixerHistory")
	public MixerHistory mixerHistory = new MixerHistory();
	@FieldOption(description = "powerSavingMode")
	public int powerSavingMode = 1;
	@FieldOption(description = "launchCounter")
	public int launchCounter = 0;
	@FieldOption(description = "busProcessing")
	public boolean busProcessing = false;
	@FieldOption(description = "busFader")
	public boolean busFader = true;
	@FieldOption(description = "skipConsoleSync")
	public boolean skipConsoleSync = false;
	@FieldOption(description = "autoRecon")
	public boolean autoRecon = true;
	@FieldOption(description = "showDynamicsTimeline")
	public boolean showDynamicsTimeline = false;
	@FieldOption(description = "fbtSource")
	public boolean fbtSource = false;
	@FieldOption(description = "autostartConsoleId")
	public int autostartConsoleId = -1;
	@FieldOption(description = "autostartIp")
	public String autostartIp;

	/**
	 * Not annotated, so it is persisted only through read and write as the userAppSettings group.
	 */
	public SettingsView appSettings = new AppSettings();
	public static boolean legacyFlag = false;
	@FieldOption(description = "allowDifferentSubnet")
	public boolean allowDifferentSubnet = false;
	@FieldOption(description = "font")
	public String font;

	@Override
	public final DevsonObject read() {
		final DevsonObject read = super.read();
		read.putGroup("userAppSettings", appSettings.read());
		return read;
	}

	/**
	 * Loads the base fields first, then appSettings only when the group exists, so data without
	 * that group leaves appSettings untouched. A SettingsError from the nested load ends the
	 * method quietly, with the base fields already loaded.
	 */
	@Override
	public final void write(DevsonObject node, boolean onlyReset) throws DsonReadException {
		super.write(node, onlyReset);
		DevsonObject userAppSettings = node.getGroup("userAppSettings");
		if (userAppSettings != null) {
			try {
				appSettings.write(userAppSettings, onlyReset);
			} catch (SettingsError e) {
				return;
			}
		}
	}

	@Override
	public final MigrationRunner getBackend() {
		MigrationRunner m = new MigrationRunner();
		// Step 1: invertScroll true becomes scrollMode 1; false or missing becomes 0.
		m.addStep(new ModelMigration(1)
			.addMigration(migrationData -> {
				boolean invertScroll = migrationData.getBoolean("invertScroll", false);
				migrationData.putInt("scrollMode", invertScroll ? 1 : 0);
			}));

		return m;
	}

	/**
	 * Builds a fresh object holding only nic, which stays null unless a load has set it.
	 */
	public final DevsonObject toNetworkSettings() {
		DevsonObject networkSettings = new DevsonObject();
		networkSettings.putString("nic", nic);
		return networkSettings;
	}

	@Override
	public final String getFileName() {
		return "globalSettings.dson";
	}

	/**
	 * Session id and expiry, stored under the keys sid and expire and held in draneVik.
	 */
	public static final class Session {
		@FieldOption(description = "sid")
		public String sessionId;
		@FieldOption(description = "expire")
		public long expireTime;
	}
}
