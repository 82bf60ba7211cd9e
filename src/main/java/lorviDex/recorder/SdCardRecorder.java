/*
 * Drives the SD card player/recorder on the device. A property whose changes empty the recording
 * list is set up in the constructor, and two device parameters are joined into pageList through a
 * ValueBinding. Button, selection and seek requests go through the effects module's connection,
 * and sendCommand reads the mode from SingleRecorder to choose a steady or a blinking LED request.
 */
package lorviDex.recorder;

import lorviDex.bindings.ValueBinding;
import lorviDex.bytes.ByteWriter;
import lorviDex.data.AdapterFactory;
import lorviDex.data.EmptyAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.console6.EffectsModule;
import lorviDex.library.Recording;
import lorviDex.observe.Property;
import lorviDex.param.IntParam;
import lorviDex.reader.DeviceText;

public final class SdCardRecorder extends SingleRecorder {
  private final EffectsModule device;

  public final Property<Integer> pageList;

  public SdCardRecorder(SdStatusSource source, final EffectsModule effects) {
    super(source);
    device = effects;

    AdapterFactory adapters = effects.adapters;
    DeviceText p = effects.params;
    Property<Integer> pageSelect = adapters.createInt(DeviceText.constantCodeI(), 0);
    // Any change drops all listed recordings, so later indices start again at 0.
    pageSelect.addListener((value, origin) -> recordings.clear());
    effects.getConnection().onRemoved(pageSelect);
    
    Dispatcher dispatcher = effects.getConnection();
    DeviceText listParams = effects.params;
    Property<Integer> sdList = new IntParam(dispatcher, DeviceText.constantCodeF(), 0, 3);
    effects.getConnection().onRemoved(sdList);

    Dispatcher targetDispatcher = effects.getConnection();
    DeviceText targetParams = effects.params;
    Property<Integer> sdTargetList = new IntParam(targetDispatcher, DeviceText.constantCodeH(), 0, 3);

    pageList = new ValueBinding<>(sdList, sdTargetList);
  }

  @Override
	public void buttonPressed(int command) {
		// Commands 0, 1, 5, 2 and 6 become requests 1, 2, 0, 3 and 4; other commands send nothing.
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
		case 2:
			sendCommand(3);
			break;
		case 6:
			sendCommand(4);
			break;
		}
	}

  private void sendCommand(int command) {
    Dispatcher dispatcher = device.getConnection();
    // Example: in mode 0, command 1 sends ledBlink(1), while command 3 always sends ledOn(3); in
    // mode 3, every command uses ledOn.
    if (mode.getValue() == 3 || command == 3) {
      dispatcher.find(EmptyAdapter.named(device.params.ledOn(command)));
    } else{
      dispatcher.find(EmptyAdapter.named(device.params.ledBlink(command)));
    }
  }

  @Override
	public void selectTrack(int index) {
		Recording recording = recordings.get(index);
    int track = recording.index;
    Dispatcher dispatcher = device.getConnection();
    DeviceText p = device.params;
    // The recording's stored index is sent, not its list position, with 0 as the last value.
    dispatcher.find(EmptyAdapter.named(p.formatQuad(4368, 0x5, track, 0)));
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
    dispatcher.find(EmptyAdapter.named(p.formatQuad(4368, 0x6, data[0] & 0xff, data[1] & 0xff | ((data[2] & 0xff) << 8))));
	}
}
