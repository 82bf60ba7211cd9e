package lorviDex.recorder;

import lorviDex.observe.Property;

/**
 * Recorder that records two channel pairs onto the USB medium, next to the plain USB recorder it
 * shares the recording engine with: the status of that recorder is its status too, so both show
 * the same transport mode.
 */
public abstract class DualRecorder extends SingleRecorder {
  public DualRecorder(RecorderBase main, StatusSource source) {
    super(source);
    Property<Integer> mainStatus = main.status;
    // Status messages reach both recorders; changes of the main one are copied as well, so the
    // two never disagree.
    mainStatus.addListener((value, origin) -> status.setValue((Integer) value, origin));
    status.setValue(mainStatus.getValue(), null);
  }

  @Override
  public String getName() {
    return "USB Dual Recorder";
  }
}
