/*
 * Sends the USB recorder's button commands as LED brightness requests through the effects module.
 * Its level meters come from the first channel of the console's recorder group, and its state and
 * mode come from RecorderBase.
 */
package lorviDex.recorder;

import lorviDex.channel5.Channel;
import lorviDex.data.EmptyAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.console6.EffectsModule;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.reader.DeviceText;

public final class UsbRecorder extends RecorderBase {
    private final EffectsModule device;

  public UsbRecorder(UsbStatusSource source, EffectsModule effects) {
		super(source);
    device = effects;
  }

  @Override
  public PeakValue[] getMeters() {
    Channel channel = getChannel(device);
    // Input curve first, then output.
    return new PeakValue[] {channel.getInputCurve(), channel.getOutputCurve()};
  }

  @Override
  public Channel getChannel(ConsoleBase<?> device) {
    return device.channels[device.model.recorderGroup.start];
  }

  @Override
  public void buttonPressed(int command) {
    // Only commands 0 and 2 do anything, sending requests 1 and 3.
    switch (command) {
      case 0:
        sendCommand(1);
        break;
      case 2:
        sendCommand(3);
        break;
    }
  }

  private void sendCommand(int command) {
    Dispatcher dispatcher = device.getConnection();
    DeviceText p = device.params;
    dispatcher.find(EmptyAdapter.named(p.ledBrightness(command)));
  }
}
