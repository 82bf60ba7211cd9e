/*
 * Builds a control from a type code (0 Fader, 1 Rotary, 2 ButtonControl) and gives each control
 * the same host and hub. create reads the type key from saved settings, builds the control and
 * then lets it load the rest through readProperties. An absent or unknown type yields null, which
 * callers must handle.
 */
package lorviDex.control3;

import lorviDex.devson.DevsonObject;
import lorviDex.driver.DeviceController;
import lorviDex.mix2.MixContext;
import lorviDex.viewtree.ViewTreeBinding;

/**
 * Creates controls by type, optionally from saved properties.
 */
public final class ControlFactory {
    private final MixContext host;
    private final DeviceController hub;

    /**
     * The view tree binding serves as the MixContext host of every control built here.
     */
    public ControlFactory(ViewTreeBinding viewTreeBinding, DeviceController deviceController) {
        this.host = viewTreeBinding;
        this.hub = deviceController;
    }

    public final Control create(DevsonObject devsonObject) {
        Control createByType = createByType(devsonObject.getInt("type", -1));
        if (createByType == null) {
            return null;
        }
        createByType.readProperties(devsonObject);
        return createByType;
    }

    public final Control createByType(int i) {
        switch (i) {
            case 0:
                return new Fader(this.host, this.hub);
            case 1:
                return new Rotary(this.host, this.hub);
            case 2:
                return new ButtonControl(this.host, this.hub);
            default:
                return null;
        }
    }
}
