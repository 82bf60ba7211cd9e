/*
 * Drives the USB dual recorder on the device. A property whose changes empty the recording list is
 * set up in the constructor, and selectTrack, seek and buttonPressed send formatted parameter
 * requests through the effects module's connection. Status and mode come from DualRecorder, which
 * mirrors the given USB recorder, so only the effects module supplies connection, parameter texts
 * and channels here.
 */
package lorviDex.recorder;

import lorviDex.bytes.ByteWriter;
import lorviDex.channel5.Channel;
import lorviDex.cqmix.CqMixerLayout;
import lorviDex.data.AdapterFactory;
import lorviDex.data.EmptyAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.console6.EffectsModule;
import lorviDex.library.Recording;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.observe.Property;
import lorviDex.reader.DeviceText;

public final class DualStorageRecorder extends DualRecorder {

  private final EffectsModule device;

  public DualStorageRecorder(UsbRecorder recorder, UsbStatusSource source, final EffectsModule effects) {
    super(recorder, source);
    device = effects;
    final AdapterFactory adapters = effects.adapters;
    DeviceText p = effects.params;
    Property<Integer> pageSelect = adapters.createInt(DeviceText.constantCodeJ(), 0);
    // Any change of this property drops every listed recording, so indices assigned afterwards
    // start again at 0.
    pageSelect.addListener((value, source1) -> recordings.clear());
    effects.getConnection().onRemoved(pageSelect);
  }

  @Override
  public void selectTrack(int index) {
    Recording recording = recordings.get(index);
    // The recording's own index is sent, not its list position, plus 256 when it is flagged and 0
    // otherwise.
    device.getConnection().find(EmptyAdapter.named(device.params.formatQuad(4366, 0x5, recording.index, recording.flagged ? 256 : 0)));
  }

  @Override
  public PeakValue[] getMeters() {
    Channel direct = getChannel(device);

    // The module's model must be a CqMixerLayout, or this cast fails.
    Channel usb = device.channels[((CqMixerLayout) device.model).recorderGroup.start];
    // The order is USB input, USB output, then direct input and direct output.
    return new PeakValue[] {usb.getInputCurve(), usb.getOutputCurve(),
        direct.getInputCurve(), direct.getOutputCurve()};
  }


  @Override
  public Channel getChannel(ConsoleBase<?> device) {
    return device.channels[device.model.directGroup.start + 2];
  }

  @Override
  public void buttonPressed(int command) {
    // Commands 0, 1, 5 and 6 become requests 1, 2, 0 and 4; any other command sends nothing.
    switch (command) {
      case 0:
        sendCommand(1);
        break;
      case 1:
        sendCommand(2);
        break;
      case 5:
        sendCommand(0);
        break;
      case 6:
        sendCommand(4);
        break;
    }
  }

  @Override
  public void seek(int value) {
    Dispatcher dispatcher = device.getConnection();
    DeviceText p = device.params;
    ByteWriter writer = new ByteWriter(4);
    writer.writeInt(value);
    // Worked example: bytes 0x12, 0x34, 0x56 go out as 0x12 and 0x5634, and the fourth byte is
    // never sent.
    byte[] data = writer.toArray();
    // The first three encoded bytes are sent as two parameter values.
    dispatcher.find(EmptyAdapter.named(p.formatQuad(4366, 0x6, data[0] & 0xff, data[1] & 0xff | ((data[2] & 0xff) << 8))));
  }

  private void sendCommand(int command) {
    device.getConnection().find(EmptyAdapter.named(device.params.ledColor(command)));
  }
}
