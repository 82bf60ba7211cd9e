package lorviDex.eq4;

import lorviDex.response.ResponseCurve;
import lorviDex.response.ResponseData;

/**
 * The choices of one EQ matching run, shared by all its steps: the target level, which EQ of the
 * channel is matched (PEQ or GEQ), how the measurement is weighted and the name of the channel the
 * result goes to. Each step reads them when it comes on screen and writes its choices back when it
 * is left.
 */
public final class EqSettings {

    /** Target level on the spectrum's scale. */
    public float level;
    /** {@link BaseScreen#MODE_PEQ} or {@link BaseScreen#MODE_GEQ}. */
    public int targetMode = BaseScreen.MODE_PEQ;
    /** Weighting of the measurement: 0 flat, 1 A-weighted. */
    public int calcMode;
    /** Name of the channel the result is written to; null until a target was chosen. */
    public String targetName;
    /** The measured response of the run; empty until a measurement is taken. */
    public ResponseData measurement = new ResponseData();
    /** The target curve; flat until one is set. */
    private ResponseCurve target = new ResponseCurve();

    public ResponseCurve getTarget() {
        // Returns the stored curve itself, so changes to it reach every step that shares these
        // settings.
        return target;
    }

    public void setCurve(ResponseCurve curve) {
        // Stores the given curve as it is. Passing null makes getTarget return null.
        target = curve;
    }
}
