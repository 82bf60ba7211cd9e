package lorviDex.target;

import lorviDex.devson.DevsonObject;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.runtime.RuntimeConfig;
import lorviDex.version.VersionLike;

/**
 * One firmware target of a mixer model: the model name, the firmware versions it speaks and the
 * console it builds. A model's Mixer lists its targets in getFirmwares, and
 * AbstractMixer.selectFirmware picks the one matching the device version and stores that version
 * in {@link #version}. Subclasses set their feature switches in {@link #settings} from their
 * constructors; the consoles read them back through {@link #getSettings()}.
 */
public abstract class Target2 {
    /** The mixer model this target belongs to. */
    public final Mixer mixer;

    /**
     * Feature switches and settings of this target, one store per target. It is a RuntimeConfig so
     * that a console building its router from it (consoles.RoutingBase.createRuntime) finds the link
     * that the connection hands in (wingdiscovery.WingParameters.setHandler).
     */
    protected final DevsonObject settings = new RuntimeConfig();

    /** The device version this target was selected for; set by AbstractMixer.selectFirmware. */
    public VersionLike version;
    /** Classpath resource with the console's node layout; ConsoleBase falls back to one channel when unset. */
    public String layout;

    public Target2(Mixer mixer) {
        this.mixer = mixer;
    }

    /** The model name shown to the user, e.g. "XR18". */
    public abstract String getModelName();

    /** Builds a new console for this target. */
    public abstract ConsoleBase<?> createConsole();

    /** The firmware versions this target supports, oldest first. */
    public abstract VersionLike[] getVersions();

    public final DevsonObject getSettings() {
        return settings;
    }

    /** Whether the firmware has cue lists: the "cues" feature switch, off unless the target sets it. */
    public boolean supportsCues() {
        return settings.getBoolean("cues", false);
    }

    /** Whether the firmware has scenes (and snippets): the "scenes" feature switch, off unless the target sets it. */
    public boolean supportsScenes() {
        return settings.getBoolean("scenes", false);
    }
}
