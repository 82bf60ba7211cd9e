package lorviDex.surface3;

import lorviDex.control3.ButtonControl;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.DeviceController;
import lorviDex.mix2.MixContext;

/**
 * Provides a general button with a fixed unique id. The event type and parameter are chosen by the
 * caller, and the name can be replaced from saved settings.
 */
public class NamedButton extends ButtonControl {
    private final String displayName;
    /** Colour of the button's LED, as the surface numbers them; -1 leaves it to the button. */
    public int ledColor;

    public NamedButton(MixContext context, DeviceController controller, String displayName, String name, int eventType, int paramA) {
        super(context, controller);
        this.displayName = displayName;
        this.name = name;
        this.type = -1;
        // Uses output mode 2, whereas the touch buttons in this package set mode 0.
        this.outputMode = 2;
        this.channel = 0;
        this.eventType = eventType;
        this.paramA = paramA;
    }

    @Override
    public void readSettings(DevsonObject settings) {
        this.name = settings.getString("name", this.name);
        this.readProperties(settings);
    }

    @Override
    public final String getUid() {
        return this.displayName;
    }
}
