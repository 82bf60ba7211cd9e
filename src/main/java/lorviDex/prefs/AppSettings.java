/*
 * Holds per-user mixer UI preferences as annotated fields that BaseSettings loads and snapshots,
 * and answers the SettingsView getters from them. getBackend supplies six ordered migration steps
 * that rewrite older stored data, chiefly folding flat keys into the nested channelStrip layout.
 * write loads a DevsonObject into the object while keeping the in-memory strip items, and read
 * produces a snapshot; both also carry meEnable and ffEnable under the legacy keys mE and ffE.
 * dampIndex and pinchIndex are static, shared by every instance, and static helpers turn them into
 * ratios.
 */
package lorviDex.prefs;

import lorviDex.annotations.FieldOption;
import lorviDex.app.AppContext;
import lorviDex.usersettings.KnobSettings;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.ObjectBinder;
import lorviDex.devson.Reflector;
import lorviDex.dson.DsonReadException;
import lorviDex.filter3.FilterOptions;
import lorviDex.migration.ModelMigration;
import lorviDex.migration.MigrationRunner;
import lorviDex.observe.Property;
import lorviDex.scope.ScopeFilter;
import lorviDex.settings4.BaseSettings;
import lorviDex.strip.DefaultLayout;
import lorviDex.strip.LayoutItem;
import lorviDex.sync2.SyncConfig;
import lorviDex.data.DataAdapter;

import java.util.ArrayList;

public final class AppSettings extends BaseSettings implements SettingsView {
	/**
	 * Damping ratios picked by dampIndex in getFaderDampRatio; index 0 gives 0.9 and each later
	 * entry is 0.1 lower, down to 0.2 at index 7.
	 */
	private static final float[] DAMP_FACTORS = {
		0.9f, 0.8f, 0.7f, 0.6f,
		0.5f, 0.4f, 0.3f, 0.2f
	};

	// Config data
	@FieldOption(description = "reGain")
	private final FilterOptions reGain = new FilterOptions();
	@FieldOption(description = "appLink")
	private final SyncConfig appLink = new SyncConfig();
	@FieldOption(description = "knobSettings")
	private final KnobSettings knobSettings = new KnobSettings();
	@FieldOption(description = "chSpill")
	private final ChSpillSettings chSpill = new ChSpillSettings();

	@FieldOption(description = "showMeterbridge")
	public boolean showMeterbridge = false;
	@FieldOption(description = "showFdrMeterbridge")
	private boolean showFdrMeterbridge = true;
	@FieldOption(description = "showDynamicsTimeline")
	private boolean showDynamicsTimeline = false;
	@FieldOption(description = "flashingSendsOnFader")
	private boolean flashingSendsOnFader = false;
	@FieldOption(description = "sofBg")
	private boolean sofBg = false;
	@FieldOption(description = "sofFaderSlot")
	private boolean sofFaderSlot = false;
	@FieldOption(description = "sofFaderKnob")
	private boolean sofFaderKnob = false;
	@FieldOption(description = "chColorFaderSlot")
	private boolean chColorFaderSlot = false;
	@FieldOption(description = "chColorFaderKnob")
	private boolean chColorFaderKnob = false;
	@FieldOption(description = "hlSelCh")
	private boolean hlSelCh = false;
	@FieldOption(description = "showSoFMixList")
	private boolean showSoFMixList = true;

	@FieldOption(description = "lockOrientation")
	private int lockOrientation = 0;
	@FieldOption(description = "themeName")
	private String themeName = "dark";
	@FieldOption(description = "usbMidi")
	private int usbMidi = 0;

	@FieldOption(description = "autosaveLayer")
	private boolean autosaveLayer = true;
	/**
	 * Has no FieldOption, unlike autosaveLayer; markAutosaveDone sets it, and from then on
	 * shouldAutosaveLayer returns false for this instance whatever autosaveLayer holds.
	 */
	private boolean autosaveDone = false;

	/**
	 * Stored under the key 2fdtAction rather than the field name.
	 */
	@FieldOption(description = "2fdtAction")
	private boolean twoFingerDoubleTap = true;
	@FieldOption(description = "fxTapPopup")
	private boolean fxTapPopup = false;

	@FieldOption(description = "soFmixMute")
	private boolean soFmixMute = true;

	@FieldOption(description = "showPeqInfoDialog")
	private boolean showPeqInfoDialog = false;

	@FieldOption(description = "panStyle")
	private int panStyle = 0;

	/**
	 * Static, so one value is shared by every AppSettings instance; migration step 3 produces the
	 * peakHoldMs key from the older peakHolddB level.
	 */
	@FieldOption(description = "peakHoldMs")
	public static int peakHoldMs = 0;
	/**
	 * Turned into decayScale after each load as meterDecay / 60, so the default 60 gives 1.0 and
	 * 90 gives 1.5.
	 */
	@FieldOption(description = "meterDecay")
	public int meterDecay = 60;
	/**
	 * Static and without FieldOption; only writeAll assigns it.
	 */
	public static float decayScale = 1.0f;

	@FieldOption(description = "useLayersForChannelSwitching")
	private boolean useLayersForChannelSwitching = false;
	@FieldOption(description = "useLayersForMeterBridge")
	private boolean useLayersForMeterBridge = false;

	/**
	 * Kept as Properties rather than plain fields; read stores them under the extra keys mE and
	 * ffE and writeAll reads them back from those keys.
	 */
	public Property<Boolean> meEnable = DataAdapter.createValue(null, "me", Boolean.FALSE, null);
	public Property<Boolean> ffEnable = DataAdapter.createValue(null, "ffe", Boolean.FALSE, null);

	@FieldOption(description = "meteringStyle")
	public static int meteringStyle = 1;

	@FieldOption(description = "meteringType")
	public static int meteringType = 0;

	@FieldOption(description = "rtaStyle")
	public static int rtaStyle = 0;

	// Index into DAMP_FACTORS
	@FieldOption(description = "ffR")
	private static int dampIndex = 0;

	// PEQ pinch ratio index
	@FieldOption(description = "peqPinchRatios")
	private static int pinchIndex = 4;

	// Setup wizard
	@FieldOption(description = "didRunSetupWizard")
	private boolean setupWizardDone;

	// Channel layers setup
	@FieldOption(description = "defaultChannelsPerLayer")
	private int defaultChannelsPerLayer = 8;

	// Individual channel strip layout options
	@FieldOption(description = "channelStrip")
	private DefaultLayout channelStrip = new DefaultLayout();

	// General mixer processing size options
	@FieldOption(description = "processingSize")
	private FullscreenFlags processingSize = new FullscreenFlags();

	@FieldOption(description = "onAsMute")
	private boolean onAsMute;

	@FieldOption(description = "muteForSends")
	private boolean muteForSends;

	@FieldOption(description = "fxOrient")
	private int fxOrient = 1;

	/**
	 * Builds a new runner on each call, with steps numbered 1 to 6 added in ascending order; each
	 * lambda reads and rewrites the raw stored DevsonObject, using defaults for absent keys.
	 */
	@Override
	public MigrationRunner getBackend() {
		MigrationRunner m = new MigrationRunner();
		m.addStep(new ModelMigration(1).addMigration(migrationData -> {
			// Nothing to migrate for the first version
		}));

		// Step 2: a true doubleTapFaderReset becomes doubleTapFaderAction 4; when it is false or
		// absent nothing is written, so step 5 later reads the default -1.
		m.addStep(new ModelMigration(2).addMigration(data -> {
			boolean doubleTapFaderReset = data.getBoolean("doubleTapFaderReset", false);
			if (doubleTapFaderReset) {
				data.putInt("doubleTapFaderAction", 4);
			}
		}));

		m.addStep(new ModelMigration(3).addMigration(data -> {
			// Step 3 maps the old level to milliseconds: 5 to 500, 4 to 1000, 3 to 2000, 2 to
			// 3000, 1 to 4000 and 0 to 0; a missing key counts as 3, and any other level also
			// gives 2000.
			int peakHolddB = data.getInt("peakHolddB", 3);
			int peakHoldMs;
			switch (peakHolddB) {
				case 5:
					peakHoldMs = 500;
					break;
				case 4:
					peakHoldMs = 1000;
					break;
				case 3:
					peakHoldMs = 2000;
					break;
				case 2:
					peakHoldMs = 3000;
					break;
				case 1:
					peakHoldMs = 4000;
					break;
				case 0:
					peakHoldMs = 0;
					break;
				default:
					peakHoldMs = 2000;
					break;
			}

			data.putInt("peakHoldMs", peakHoldMs);
		}));

		// Step 4 differs from the others: it changes this instance's chSpill rather than the data,
		// turning spill on when the old popgroups flag was true; a false flag leaves chSpill as it
		// is.
		m.addStep(new ModelMigration(4).addMigration(data -> {
			boolean popgroups = data.getBoolean("popgroups", false);
			if (popgroups) {
				this.chSpill.enabled = true;
			}
		}));

		// Step 5 reads all the old flat keys first, then folds them into a DefaultLayout and
		// stores that back as the channelStrip group.
		m.addStep(new ModelMigration(5).addMigration(data -> {
			int chBtnC = data.getInt("chBtnC", -1);
			int chBtnLC = data.getInt("chBtnLC", -1);
			int chsSendsClick = data.getInt("chsSendsClick", -1);
			boolean chsSendsReadonly = data.getBoolean("chsSendsReadonly", false);
			boolean showGroupAssignments = data.getBoolean("showGroupAssignments", false);
			boolean showGRGateMeter = data.getBoolean("showGRGateMeter", false);
			boolean showGRDynMeter = data.getBoolean("showGRDynMeter", false);
			DevsonObject faderMetering = data.getGroupOrCreate("faderMetering");
			int faderMeteringPos = faderMetering.getInt("pos", 0);
			boolean faderMeteringThin = faderMetering.getBoolean("thin", false);

			// Migrate global old format to new strip layout object
			DevsonObject channelStrip = data.getGroup("channelStrip");
			DefaultLayout defaultLayout = new DefaultLayout();
			try {
				// Binding the stored group first lets the assignments below replace whatever it
				// held for those fields; a DevsonException from here on skips putGroup, so
				// channelStrip stays unchanged.
				ObjectBinder.bind(defaultLayout, channelStrip, false);

				defaultLayout.fader.faderTouch = data.getInt("chFdrT", -1);
				defaultLayout.fader.faderDoubleTap = data.getInt("doubleTapFaderAction", -1);

				DevsonObject mixerSliderSettings = data.getGroupOrCreate("mixerSliderSettings");
				defaultLayout.slider.knobRatio = mixerSliderSettings.getInt("knobRatios", 4);
				defaultLayout.slider.knobClick = mixerSliderSettings.getInt("knobClick", 0);
				defaultLayout.slider.knobDoubleClick = mixerSliderSettings.getInt("knobDoubleClick", 0);
				defaultLayout.slider.knobLongClick = mixerSliderSettings.getInt("knobLongClick", 0);
				defaultLayout.chBtn.clickAction = chBtnC;
				defaultLayout.chBtn.longClickAction = chBtnLC;

				// Only items with id sends or fader get extras; a new DefaultLayout holds chBtn,
				// pan, mute and fader, so sends extras are written only if the bound group
				// supplied a sends item.
				for (LayoutItem item : defaultLayout.items) {
					if ("sends".equals(item.id)) {
						item.extra.putInt("c", chsSendsClick);
						item.extra.putBoolean("ro", chsSendsReadonly);
					} else if ("fader".equals(item.id)) {
						item.extra.putBoolean("grp", showGroupAssignments);
						item.extra.putBoolean("grG", showGRGateMeter);
						item.extra.putBoolean("grD", showGRDynMeter);
						item.extra.putInt("mPos", faderMeteringPos);
						item.extra.putBoolean("mThin", faderMeteringThin);
					}
				}
				DevsonObject devsonObject = Reflector.toDevsonObject(defaultLayout, false);
				data.putGroup("channelStrip", devsonObject);
			} catch (DevsonException e) {
				return;
			}
		}));

		// Step 6: migrated data gets fxOrient 0, while settings created fresh keep the field
		// default 1.
		m.addStep(new ModelMigration(6).addMigration(data -> {
			// Add FX orient option
			data.putInt("fxOrient", 0);
		}));
		return m;
	}

	/**
	 * With onlyReset false, the strip items in memory win over the loaded ones. They are
	 * snapshotted into a separate list, because keeping a reference to channelStrip.items itself
	 * would be emptied by the clear below. They are then put back into whichever channelStrip
	 * exists after the load. With onlyReset true, the loaded items stay.
	 */
	@Override
	public void write(DevsonObject node, boolean onlyReset) throws DsonReadException {
		if (!onlyReset) {
			// Remember the current strip layout items so they survive the reload
			ArrayList<LayoutItem> currentItems = new ArrayList<>(channelStrip.items);

			writeAll(node, false);

			// Restore the remembered items
			channelStrip.items.clear();
			channelStrip.items.addAll(currentItems);
		} else {
			writeAll(node, true);
		}
	}

	/**
	 * Runs the base load, then the two legacy keys, then decayScale, which must come last so it
	 * uses the meterDecay just loaded.
	 */
	private void writeAll(DevsonObject node, boolean onlyReset) throws DsonReadException {
		super.write(node, onlyReset);

		// Legacy keys
		meEnable.setValue(node.getAs("mE", meEnable.getValue(), Boolean.class), null);
		ffEnable.setValue(node.getAs("ffE", ffEnable.getValue(), Boolean.class), null);

		decayScale = meterDecay / 60.0f;
	}

	/**
	 * Mirror of writeAll: the base snapshot plus meEnable and ffEnable under the legacy keys mE
	 * and ffE.
	 */
	@Override
	public DevsonObject read() {
		final DevsonObject baseData = super.read();
		// Legacy
		baseData.putBoolean("mE", meEnable.getValue());
		baseData.putBoolean("ffE", ffEnable.getValue());
		return baseData;
	}

	public void attach(AppContext context) {
	}

	public void detach(AppContext context) {
	}

	/**
	 * No file of its own; GlobalSettings saves its AppSettings inside its own data, as the
	 * userAppSettings group.
	 */
	@Override
	public String getFileName() {
		return null;
	}

	@Override
	public KnobSettings getKnobSettings() {
		return knobSettings;
	}

	@Override
	public FilterOptions getReGain() {
		return reGain;
	}

	@Override
	public DefaultLayout getChannelStrip() {
		return channelStrip;
	}

	@Override
	public ChSpillSettings getChSpill() {
		return chSpill;
	}

	@Override
	public boolean isShowMeterbridge() {
		return showMeterbridge;
	}

	@Override
	public boolean isShowFdrMeterbridge() {
		return showFdrMeterbridge;
	}

	@Override
	public boolean isShowDynamicsTimeline() {
		return showDynamicsTimeline;
	}

	@Override
	public boolean isFlashingSendsOnFader() {
		return flashingSendsOnFader;
	}

	@Override
	public boolean isSofBg() {
		return sofBg;
	}

	@Override
	public boolean isSofFaderSlot() {
		return sofFaderSlot;
	}

	@Override
	public boolean isSofFaderKnob() {
		return sofFaderKnob;
	}

	@Override
	public boolean isChColorFaderSlot() {
		return chColorFaderSlot;
	}

	@Override
	public boolean isChColorFaderKnob() {
		return chColorFaderKnob;
	}

	@Override
	public boolean isHlSelCh() {
		return hlSelCh;
	}

	@Override
	public boolean isShowSoFMixList() {
		return showSoFMixList;
	}

	@Override
	public int getLockOrientation() {
		return lockOrientation;
	}

	@Override
	public String getThemeName() {
		return themeName;
	}

	/** Title and subtitle of the mix file shown in the layer screens' header; empty unless set. */
	public String mixTitle = "";
	public String mixSubtitle = "";

	@Override
	public String title() {
		return mixTitle;
	}

	@Override
	public String subtitle() {
		return mixSubtitle;
	}

	@Override
	public int getUsbMidi() {
		return usbMidi;
	}

	/**
	 * One-shot per instance: true only while autosaveLayer is on and markAutosaveDone has not yet
	 * been called.
	 */
	@Override
	public boolean shouldAutosaveLayer() {
		return autosaveLayer && !autosaveDone;
	}

	@Override
	public void markAutosaveDone() {
		autosaveDone = true;
	}

	@Override
	public boolean isTwoFingerDoubleTap() {
		return twoFingerDoubleTap;
	}

	@Override
	public boolean isFxTapPopup() {
		return fxTapPopup;
	}

	/**
	 * An allowed filter always counts as muted; otherwise soFmixMute decides, and it defaults to
	 * true.
	 */
	@Override
	public boolean isMuteForChannel(ScopeFilter filter) {
		if (filter.allowed) {
			return true;
		} else {
			return soFmixMute;
		}
	}

	@Override
	public boolean isOnAsMute() {
		return onAsMute;
	}

	@Override
	public boolean isMuteForSends() {
		return muteForSends;
	}

	@Override
	public boolean isShowPeqInfoDialog() {
		return showPeqInfoDialog;
	}

	@Override
	public boolean isSetupWizardDone() {
		return setupWizardDone;
	}

	@Override
	public void setSetupWizardDone(boolean setupWizardDone) {
		this.setupWizardDone = setupWizardDone;
	}

	@Override
	public boolean isUseLayersForChannelSwitching() {
		return useLayersForChannelSwitching;
	}

	@Override
	public boolean isUseLayersForMeterBridge() {
		return useLayersForMeterBridge;
	}

	@Override
	public int getDefaultChannelsPerLayer() {
		return defaultChannelsPerLayer;
	}

	@Override
	public void setDefaultChannelsPerLayer(int defaultChannelsPerLayer) {
		this.defaultChannelsPerLayer = defaultChannelsPerLayer;
	}

	@Override
	public int getPanStyle() {
		return panStyle;
	}

	@Override
	public FullscreenFlags getProcessingSize() {
		return processingSize;
	}

	/**
	 * Reads the static dampIndex: 0 gives 0.9 and 7 gives 0.2, while any index outside 0 to 7,
	 * such as -1 or 8, falls back to DAMP_FACTORS[2], which is 0.7.
	 */
	public static float getFaderDampRatio() {
		int l = DAMP_FACTORS.length;
		if (dampIndex >= 0 && dampIndex < l) {
			return DAMP_FACTORS[dampIndex];
		}
		return DAMP_FACTORS[2];
	}

	@Override
	public int getFxOrient() {
		return fxOrient;
	}

	@Override
	public Property<Boolean> getFfEnable() {
		return ffEnable;
	}

	@Override
	public Property<Boolean> getMeEnable() {
		return meEnable;
	}

	/**
	 * Same bounds check as getFaderDampRatio, but against KnobSettings.knobRatioValues; pinchIndex
	 * defaults to 4, and an out-of-range index also uses entry 4.
	 */
	public static float getPeqPinchRatio() {
		return (pinchIndex >= 0 && pinchIndex < KnobSettings.knobRatioValues.length)
			? KnobSettings.knobRatioValues[pinchIndex] : KnobSettings.knobRatioValues[4];
	}
}
