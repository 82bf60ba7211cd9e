package lorviDex.controls;

import lorviDex.devson.DevsonObject;
import lorviDex.layer.Parameter2;
import lorviDex.mix2.MixContext;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.player.PlyEntry;

/**
 * An assignable control for a recorder of the console: switched on it starts recording (the
 * record/pause action, 2, of {@link PlyEntry#buttonPressed(int)}), switched off it stops (action
 * 0). The recorder is picked by {@link #mode}: the mode-th recorder among the console's players
 * and recorders, a recorder being an entry without a track index (as
 * {@link lorviDex.player.StateButtons} tells them apart).
 */
public abstract class RecorderBase extends Parameter2 {
    /** Which recorder of the console, counting from 1; stored under "action", as cues store theirs. */
    public int mode = 0;
    /** Whether this control last started the recorder. */
    private boolean recording;

    public RecorderBase(String key, MixContext context) {
        super(key, context);
    }

    /** The recorder this control drives, or null when the console has none at {@link #mode}. */
    protected final PlyEntry findRecorder() {
        ConsoleBase<?> console = context.getConsole();
        if (console == null || console.stripFilters == null) {
            return null;
        }
        // n counts only recorders, so mode 1 is the first entry without a track index; n is at
        // least 1 when compared, so a mode of 0 or below never matches. With player, recorder,
        // player, recorder and mode 2, the fourth entry is picked.
        int n = 0;
        for (PlyEntry entry : console.stripFilters) {
            if (entry.getTrackIndex() == null && ++n == mode) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public String getLabel() {
        PlyEntry recorder = findRecorder();
        return recorder != null ? recorder.getName() : "Recorder";
    }

    /** The status line of the recorder, or nothing without one. */
    @Override
    public String getValueText() {
        PlyEntry recorder = findRecorder();
        if (recorder == null || recorder.getTitle() == null) {
            return "";
        }
        String status = recorder.getTitle().getValue();
        return status != null ? status : "";
    }

    @Override
    protected boolean handleValue(boolean on, Object src) {
        PlyEntry recorder = findRecorder();
        if (recorder == null) {
            return false;
        }
        // 2 is the record/pause action and 0 stops.
        recorder.buttonPressed(on ? 2 : 0);
        // Set only when a recorder was found, and it follows this control's last command only; a
        // recorder started or stopped elsewhere is not seen here.
        recording = on;
        return true;
    }

    /** On while this control last started the recorder and has not stopped it since. */
    @Override
    public boolean isOn() {
        return recording;
    }

    @Override
    public float getNormalized() {
        return recording ? 1f : 0f;
    }

    /** The upper half of the range starts recording, the lower half stops it. */
    @Override
    public void setNormalized(float value, Object src) {
        // 0.5 starts recording, 0.49 stops it.
        apply(value >= 0.5f, src);
    }

    @Override
    public void toggle(Object src) {
        apply(!recording, src);
    }

    /** A step up starts recording, a step down stops it. */
    @Override
    public void step(int dir) {
        // A step of 0 is ignored, not taken as a stop.
        if (dir != 0) {
            apply(dir > 0, this);
        }
    }

    @Override
    protected void onItemRemoved(DevsonObject settings) {
        settings.putInt("action", mode);
    }

    @Override
    public void readProperties(DevsonObject settings) {
        // A missing key keeps the current mode.
        mode = settings.getInt("action", mode);
    }
}
