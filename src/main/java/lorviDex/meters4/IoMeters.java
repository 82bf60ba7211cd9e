/*
 * Holds forty input and sixteen output peak meters, each created once here; MeterClient finds this
 * bank through its host and overwrites all fifty-six values, inputs first, from each 0x52 reply.
 */
package lorviDex.meters4;

import lorviDex.model2.PeakValue;
import lorviDex.service2.ServiceKey;

/**
 * Input and output meters
 *
 */
@ServiceKey(value="ioMeters")
public class IoMeters {

    public PeakValue[] inputMeters;
    public PeakValue[] outputMeters;

    /**
     * Initialise I/O meters
     */
    public IoMeters() {
        inputMeters = new PeakValue[40];
        // Initialise input meters
        for (int index = 0; index < inputMeters.length; index++) {
            inputMeters[index] = new PeakValue();
        }
        // Initialise output meters
        outputMeters = new PeakValue[16];
        for (int index = 0; index < outputMeters.length; index++) {
            outputMeters[index] = new PeakValue();
        }
    }
}
