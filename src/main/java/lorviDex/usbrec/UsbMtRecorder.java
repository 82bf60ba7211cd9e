/*
 * A recorder under the key "usbMt" whose readProperties sets mode to 2 after the superclass has
 * read the data, whatever the data held.
 */
package lorviDex.usbrec;

import lorviDex.controls.RecorderBase;
import lorviDex.devson.DevsonObject;
import lorviDex.mix2.MixContext;

public final class UsbMtRecorder extends RecorderBase
{
  public UsbMtRecorder(MixContext context)
  {
    super("usbMt", context);
  }

  @Override
  public final void readProperties(DevsonObject data)
  {
    super.readProperties(data);
    mode = 2;
  }
}
