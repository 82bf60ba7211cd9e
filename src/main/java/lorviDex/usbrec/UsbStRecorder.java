/*
 * A recorder under the key "usbplyRec" whose readProperties sets mode to 1 after the superclass
 * has read the data, whatever the data held.
 */
package lorviDex.usbrec;

import lorviDex.controls.RecorderBase;
import lorviDex.devson.DevsonObject;
import lorviDex.mix2.MixContext;

public final class UsbStRecorder extends RecorderBase
{
  public UsbStRecorder(MixContext context)
  {
    super("usbplyRec", context);
  }

  @Override
  public final void readProperties(DevsonObject data)
  {
    super.readProperties(data);
    mode = 1;
  }
}
