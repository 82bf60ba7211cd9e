/*
 * Holds two console-backed text values for USB: its state, which defaults to the STATUS_NONE text,
 * and the volume name, which defaults to a placeholder.
 */
package lorviDex.usb3;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.items.ListItem;
import lorviDex.observe.Property;
import lorviDex.consoles.RoutingBase;
import lorviDex.service2.ServiceKey;

@ServiceKey( "usb" )
public class UsbStatus
{
    /**
     * Default for state; the other three constants name further state texts but are not used in
     * this class.
     */
    public static final String STATUS_NONE = "-";
    public static final String STATUS_IDLE = "IDLE";
    public static final String STATUS_BUSY = "BUSY";
    public static final String STATUS_ERR = "ERR";

    public final Property<String> state;
    public final Property<String> volumeName;

    public UsbStatus( RoutingBase console )
    {
        Dispatcher dsp = console.getConnection();
        state = console.metering.createString( "$stat.usbstate", STATUS_NONE, new ListItem[0] );
        dsp.onRemoved( state );
        volumeName = console.metering.createString( "$stat.usbvolname", "<USB Volume>", new ListItem[0] );
        dsp.onRemoved( volumeName );
    }
}
