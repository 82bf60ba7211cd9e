/*
 * Extends the menu provider with three console menu entries and maps three parameter keys to their
 * objects, leaving every other key to the superclass.
 */
package lorviDex.usb;

import lorviDex.menu.MenuItem;
import lorviDex.menu.MenuList;
import lorviDex.menu.MenuProvider;
import lorviDex.cue.ShowCue;
import lorviDex.layer.Parameter2;
import lorviDex.mix2.MixContext;
import lorviDex.usbrec.UsbMtRecorder;
import lorviDex.usbrec.UsbStRecorder;

// Creates the USB recorder parameters and the "scn" parameter,
// and adds console menu entries for the USB devices.
public final class UsbDeviceFactory extends MenuProvider
{
  public UsbDeviceFactory(MixContext context)
  {
    super(context);
  }

  @Override
  public final Parameter2 createParameter(String key)
  {
    // A null key makes the string switch throw NullPointerException. Unmatched keys, including
    // "usbply" from the first menu entry, go to super.
    switch (key) {
      case "usbplyRec": return new UsbStRecorder(context);
      case "usbMt":     return new UsbMtRecorder(context);
      case "scn":       return new ShowCue(context);
    }
    return super.createParameter(key);
  }

  @Override
  public final MenuList createMenuList()
  {
    MenuList menu = super.createMenuList();
    // The three entries come after the superclass's own, in this order.
    menu.add(new MenuItem("USB St Player", "Console", "usbply"));
    menu.add(new MenuItem("USB St Recorder", "Console", "usbplyRec"));
    menu.add(new MenuItem("USB Mt Recorder", "Console", "usbMt"));
    return menu;
  }
}
