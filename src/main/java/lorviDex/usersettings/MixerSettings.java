package lorviDex.usersettings;

import lorviDex.annotations.FieldOption;
import lorviDex.data.DataAdapter;
import lorviDex.devson.DevsonObject;
import lorviDex.dson.DsonReadException;
import lorviDex.events.EventBus;
import lorviDex.events.EventSink;
import lorviDex.migration.Migration;
import lorviDex.migration.MigrationRunner;
import lorviDex.migration.ModelMigration;
import lorviDex.observe.Property;
import lorviDex.prefs.Restrictor;
import lorviDex.scales.LinearInfo;
import lorviDex.scope.ScopeFilter;
import lorviDex.settings4.BaseSettings;
import lorviDex.storage.AppStorage;
import lorviDex.sync2.SyncConfig;

import java.io.IOException;

import org.dranevik.mixingstation.core.data.console.surround.SurroundPanSettings;

public final class MixerSettings extends BaseSettings {
  public DevsonObject extraData = new DevsonObject();
  public DevsonObject meteringData = new DevsonObject();
  @FieldOption(description = "surroundPan")
  public SurroundPanSettings surroundPan = new SurroundPanSettings();
  @Deprecated
  @FieldOption(description = "ffR", deprecated = true)
  public static int ffRange = 0;
  private static final float[] defaultRatios = { 0.9f, 0.8f, 0.7f, 0.6f, 0.5f, 0.4f, 0.3f, 0.2f };
  @Deprecated
  @FieldOption(description = "peqPinchRatios", deprecated = true)
  public static int peqPinchRatios = 4;
  @Deprecated
  @FieldOption(description = "fxTapPopup", deprecated = true)
  public boolean fxTapPopup = false;
  @Deprecated
  @FieldOption(description = "useLayersForChannelSwitching", deprecated = true)
  public boolean useLayersForChannelSwitching = false;
  @Deprecated
  public Property<Boolean> mEnabled = DataAdapter.ofValue(false);

  /** What the connected device allows; a restricted device gets only the default bindings. */
  public final Capabilities capabilities = new Capabilities();

  /** What a device allows this app to do; nothing restricts it unless the device says so. */
  public static final class Capabilities {
    public boolean restricted;
  }
  @Deprecated
  public Property<Boolean> ffEnabled = DataAdapter.ofValue(false);
  /**
   * Mute group labels
   */
  @FieldOption(description = "mutegroupLabels")
  public String[] muteGroupLabels = { "1", "2", "3", "4", "5", "6", "7", "8" };
  /**
   * RTA averaging
   */
  @FieldOption(description = "rtaAveraging")
  public int rtaAveraging = 1;
  @Deprecated
  @FieldOption(description = "showGateTimeline", deprecated = true)
  public boolean showGateTimeline = true;
  @Deprecated
  @FieldOption(description = "showDynamicsTimeline", deprecated = true)
  public boolean showDynamicsTimeline = true;
  @FieldOption(description = "appLink")
  public SyncConfig appLink = new SyncConfig();
  public Property<Float> rtaOffset = DataAdapter.ofNumber(0.0f, new LinearInfo(-20.0f, 60.0f, 1.0f, " dB", 0, "RTA Offset", 0.7f));
  @FieldOption(description = "fbtSource")
  public int fbtSource = 0;
  @FieldOption(description = "fbtTarget")
  public int fbtTarget = 0;
  @FieldOption(description = "fbtSensitivity")
  public float fbtSensitivity = 2.0f;
  @Deprecated
  @FieldOption(description = "knobSettings", deprecated = true)
  public KnobSettings knobSettings = new KnobSettings();
  @Deprecated
  @FieldOption(description = "mixerSliderSettings", deprecated = true)
  public KnobSettings mixerSliderSettings = new KnobSettings();

  @Deprecated
  @FieldOption(description = "popgroups", deprecated = true)
  public boolean popgroups = false;
  @Deprecated
  @FieldOption(description = "showMeterbridge", deprecated = true)
  public boolean showMeterbridge = false;
  @Deprecated
  @FieldOption(description = "showFdrMeterbridge", deprecated = true)
  public boolean showFdrMeterbridge = true;
  @Deprecated
  @FieldOption(description = "showChannelStatusBar", deprecated = true)
  public boolean showChannelStatusBar = true;
  @Deprecated
  @FieldOption(description = "chBtnC", deprecated = true)
  public int chBtnC = 1;
  @Deprecated
  @FieldOption(description = "chBtnLC", deprecated = true)
  public int chBtnLC = 2;
  @Deprecated
  @FieldOption(description = "showSolo", deprecated = true)
  public boolean showSolo = false;
  @Deprecated
  @FieldOption(description = "showPan", deprecated = true)
  public boolean showPan = true;
  @Deprecated
  @FieldOption(description = "showPEQ", deprecated = true)
  public boolean showPEQ = false;
  @Deprecated
  @FieldOption(description = "showChsGainSlider", deprecated = true)
  public boolean showChsGainSlider = false;
  @Deprecated
  @FieldOption(description = "showGRDynMeter", deprecated = true)
  public boolean showGRDynMeter = true;
  @Deprecated
  @FieldOption(description = "showGRGateMeter", deprecated = true)
  public boolean showGRGateMeter = true;
  @Deprecated
  @FieldOption(description = "flashingSendsOnFader", deprecated = true)
  public boolean flashingSendsOnFader = false;
  @Deprecated
  @FieldOption(description = "sofBg", deprecated = true)
  public boolean sofBg = false;
  @Deprecated
  @FieldOption(description = "hlSelCh", deprecated = true)
  public boolean hlSelCh = false;
  @Deprecated
  @FieldOption(description = "showSoFMixList", deprecated = true)
  public boolean showSoFMixList = true;
  @Deprecated
  @FieldOption(description = "showSoFMS", deprecated = true)
  public boolean showSoFMS = true;
  @Deprecated
  @FieldOption(description = "chFdrT", deprecated = true)
  public int chFdrT = 0;
  @Deprecated
  @FieldOption(description = "lockOrientation", deprecated = true)
  public int lockOrientation = 0;
  @FieldOption(description = "usbMidi", deprecated = true)
  @Deprecated
  public int usbMidi = 0;
  @Deprecated
  @FieldOption(description = "autosaveLayer", deprecated = true)
  public boolean autosaveLayer = true;
  @Deprecated
  @FieldOption(description = "2fdtAction", deprecated = true)
  public boolean fdtAction2 = true;
  @Deprecated
  @FieldOption(description = "soFmixMute", deprecated = true)
  public boolean soFmixMute = true;
  /** Simple mode: the mixer pages leave out their menu button and setup entries; off by default. */
  @FieldOption(description = "simpleMode")
  public Switch simpleMode = new Switch();
  /** Settings of the FX buses; their sends are not put on the faders unless switched on. */
  @FieldOption(description = "fxSettings")
  public FxSettings fxSettings = new FxSettings();
  public ScopeFilter scopeFilter;

  /** A stored on/off setting kept as a group of its own, like {@link KnobSettings}. */
  public static final class Switch {
    @FieldOption(description = "value")
    public boolean value = false;

    /** Whether the setting is on. */
    public boolean isEnabled() {
      return value;
    }
  }

  /** The stored settings of the FX buses. */
  public static final class FxSettings {
    /** Whether the sends to the FX buses can be put on the faders ("Snd->Fader"). */
    @FieldOption(description = "sendsEnabled")
    public Switch sendsEnabled = new Switch();
  }

  private final EventSink host;

  public MixerSettings(EventBus host) {
    this.host = host;
  }

  public final void readSettings(DevsonObject root, Restrictor restrictor) throws DsonReadException {
    this.restrictor = restrictor;
    // These values are read before the base write so the stored keys override the current values.
    this.mEnabled.setValue(root.getAs("mE", this.mEnabled.getValue(), Boolean.class), null);
    this.ffEnabled.setValue(root.getAs("ffE", this.ffEnabled.getValue(), Boolean.class), null);
    this.rtaOffset.setValue(root.getFloat("rtaO", this.rtaOffset.getValue()), null);
    // The finally block runs even when reading fails, so extra and metering data are never null
    // and the restrictor and listeners still run.
    try {
      super.write(root, true);
    } finally {
      // Handle extra data
      extraData = root.getGroup("extra");
      if (extraData == null)
        extraData = new DevsonObject();
      // Handle metering data
      meteringData = root.getGroup("metering");
      if (meteringData == null)
        meteringData = new DevsonObject();

      // Restrictions are applied after all values are read, so they can limit what the file asked
      // for.
      restrictor.restrict(this);
      // Listeners are told about the change even when reading threw.
      notifyChanged();
    }
  }

  public final void notifyChanged() {
    // Event 5 is sent with this object as both source and value.
    this.host.post(5, this, this);
  }

  @Override
  public final DevsonObject read() {
    // The extra and metering groups and rtaO are added on top of what the base class writes.
    DevsonObject root = super.read();
    root.putGroup("extra", extraData);
    root.putGroup("metering", meteringData);
    root.putFloat("rtaO", rtaOffset.getValue());
    return root;
  }

  @Override
  public final MigrationRunner getBackend() {
    MigrationRunner mr = new MigrationRunner();

    // Version 1 turns the boolean usbMidi into 1 or 0.
    ModelMigration migration = new ModelMigration(1)
        .addMigration(new Migration.BooleanMigration("usbMidi"));
    mr.addStep(migration);

    // Version 2 changes the stored click action numbers; for example a knobClick of 1 becomes 0
    // and a knobDoubleClick of 0 becomes 2.
    migration = new ModelMigration(2)
        .addMigration(new Migration.ValueRemap("knobClick", 1, 0))
        .addMigration(new Migration.ValueRemap("knobDoubleClick", 0, 2))
        .addMigration(new Migration.ValueRemap("knobLongClick", 2, 1));
    mr.addStep(migration);

    // Version 3 copies the click actions into both knobSettings and mixerSliderSettings, and the
    // ratio only into knobSettings. It runs after version 2, so it sees the changed numbers.
    migration = new ModelMigration(3)
        .addMigration(new Migration.IntSettingMigration("knobClick", value -> {
          knobSettings.knobClick = value;
          mixerSliderSettings.knobClick = value;
        }))
        .addMigration(new Migration.IntSettingMigration("knobDoubleClick", value -> {
          knobSettings.knobDoubleClick = value;
          mixerSliderSettings.knobDoubleClick = value;
        }))
        .addMigration(new Migration.IntSettingMigration("knobLongClick", value -> {
          knobSettings.knobLongClick = value;
          mixerSliderSettings.knobLongClick = value;
        }))
        .addMigration(new Migration.IntSettingMigration("knobRatios", value -> {
          knobSettings.knobRatio = value;
        }));
    mr.addStep(migration);

    // Version 4 adds showSoFMS as false when it is missing, instead of using the field's default
    // of true.
    migration = new ModelMigration(4)
        .addMigration(new Migration.DefaultBoolMigration("showSoFMS"));
    mr.addStep(migration);

    // Version 5 copies the single fcns flag into two new keys, with false when fcns is missing.
    migration = new ModelMigration(5)
        .addMigration(new Migration.BaseMigration("fcns") {
          @Override
          public final void migrate(DevsonObject root) {
            root.putBoolean("followChSelect", root.getBoolean(key, false));
            root.putBoolean("followViewSelect", root.getBoolean(key, false));
          }
        });
    mr.addStep(migration);

    return mr;
  }

  @Override
  public final String getFileName() {
    return "settings.dson";
  }

  @Override
  public final void load(AppStorage storage) throws IOException {
    // Plain load always fails; use loadRestricted so a Restrictor is always applied.
    throw new IOException("Unrestricted settings not available");
  }

  /** The restrictor the settings were read with last; {@link #restore} reads under it again. */
  private Restrictor restrictor = settings -> {};

  /**
   * Reads stored settings (StorageManager.read) back in, as loadRestricted reads the stored file,
   * under the restrictor they were read with last, so its restrictions stay.
   */
  public final void restore(DevsonObject stored) throws IOException {
    try {
      this.readSettings(stored, restrictor);
    } catch (DsonReadException exc) {
      throw new IOException(exc);
    }
  }

  public final void loadRestricted(AppStorage storage, Restrictor restrictor) throws IOException {
    DevsonObject stored = readFile(storage);
    try {
      this.readSettings(stored, restrictor);
    } catch (DsonReadException exc) {
      // Read errors are wrapped so callers only handle IOException.
      throw new IOException(exc);
    }
  }

  /**
   * How this session was started; set by the launcher before the console is configured. Not
   * annotated, so it is never written to or read from the settings file.
   */
  public final RunOptions options = new RunOptions();

  /**
   * Where the settings of this session came from; set when the session is opened. Like
   * {@link #options} it is not annotated and so not stored.
   */
  public final SessionState state = new SessionState();

  /**
   * Switches of the session as a whole. Not annotated, so not stored; nothing sets them, so they
   * keep their defaults.
   */
  public final General general = new General();

  /** Switches of the session as a whole; all off by default. */
  public static final class General {
    /** The console leaves out its parameter bindings (channel7.AbstractChannelHost.loadSettings). */
    public boolean disabled = false;
  }

  /** How the session was opened; both are off for a new, connected session. */
  public static final class SessionState {
    /** Opened without a console: consoles build only their session state. */
    public boolean offline = false;
    /** Opened from saved state: consoles skip their default setup steps. */
    public boolean restored = false;
  }

  /** Start-up switches of a session; both are off for a normal run with a user interface. */
  public static final class RunOptions {
    /** No user interface: consoles stop before building their panels and talkback. */
    public boolean headless = false;
    /** Modules leave out their optional extras (mix parameters, oscillator and routing view). */
    public boolean skipExtras = false;
  }
}
