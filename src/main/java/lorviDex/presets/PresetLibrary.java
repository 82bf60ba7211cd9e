package lorviDex.presets;

import lorviDex.mixer7.ConsoleBase;

/**
 * The channel presets of the session: what the open console offers for them (see
 * {@link PresetSupport}); none while no console is open or the console offers none.
 */
public final class PresetLibrary {
    /** What the console offers for channel presets; null when it offers none. */
    public final PresetSupport support;

    public PresetLibrary(ConsoleBase<?> console) {
        // A null console and a console without preset support both leave support null, so check it
        // before use.
        this.support = console != null ? console.presetSupport : null;
    }
}
