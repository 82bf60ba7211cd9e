package lorviDex.meter;

import lorviDex.control.ValueController;

/**
 * The value controller a console hands out (see its createMeterSource()), which the presets use
 * to write restored values into the console's parameters.
 */
public interface MeterSource extends ValueController {
}
