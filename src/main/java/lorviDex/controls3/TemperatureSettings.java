/*
 * Creates the "/cfg/7" temperature value, a float from 0 to 40 in steps of 0.1 starting at 0 and
 * labelled "Temp", and registers it with the module's connection.
 */
package lorviDex.controls3;

import lorviDex.module.ModuleBase;
import lorviDex.param.FloatRange;
import lorviDex.observe.Property;
import lorviDex.service2.ServiceKey;

@ServiceKey(value = "cfg")
public class TemperatureSettings {
    public final Property<Float> temperature;

    public TemperatureSettings(ModuleBase cfg) {
        this.temperature = cfg.metering.createFloatWith("/cfg/7", 0.0F, new FloatRange(0.0F, 40.0F, 0.1F, "", 1, "Temp", 0.0F));
        cfg.getConnection().register(this.temperature);
    }
}
