/*
 * Pulses a BlinkTarget on its own thread, at an interval taken from a bound float property. bind
 * registers as a listener and starts the thread only when the value type has flag bit 1 set. Each
 * change recomputes delayMs and interrupts the thread, so a pending sleep ends at once. unbind
 * stops the thread and removes the listener.
 */
package lorviDex.blink;

import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;

public final class TapDelayBlinker implements DataListener, Runnable {

  Property<Float> source;
  Choices curve;
  public BlinkTarget target;
  private int delayMs = 500;
  private volatile Thread blinkThread;
  private volatile boolean running = false;

  public final void bind(Property<Float> value) {
    source = value;
    if (value ==null) return;
    curve = value.getValueType();
    value.addListener(this);
    final boolean bpmSynced = (curve.getFlags()&1)!=0;
    if (bpmSynced) {
      startBlink();
      // The thread must exist before updateDelay runs, because updateDelay returns early without
      // one.
      updateDelay(value.getValue());
    } else stopBlink();
  }

  public final void unbind() {
    stopBlink();
    if (source !=null) source.removeListener(this);
  }

  @Override public final void dataChanged(Object data, Object src) {
    Float v = (Float) data;
    if (v!=null) updateDelay(v);
  }

  private void startBlink() {
    if (blinkThread ==null) {
      this.running = true;
      blinkThread = new Thread(this, "TapDelayBlink");
      blinkThread.start();
    }
  }

  private void stopBlink() {
    this.running = false;
    if (blinkThread !=null) {
      blinkThread.interrupt();
      blinkThread = null;
    }
  }

  private void updateDelay(float v) {
    if (blinkThread ==null) return;
    float curved = curve.toNormalized(v);
    float scaled = curve.toDisplay(curved);

    // Seconds become milliseconds, for example 0.25 s gives 250; other units are used as
    // milliseconds unchanged.
    if (" s".equals(curve.getUnit())) {
      scaled = Math.round(scaled*1000);
    } else if (" Hz".equals(curve.getUnit())) {
      // Hertz become a period, for example 4 Hz gives round(1/4*1000) = 250 ms.
      scaled = Math.round(1/scaled*1000);
    }
    delayMs = Math.round(scaled);
    blinkThread.interrupt();// cancel current wait
  }

  @Override
  public final void run() {
    // The thread check lets a stopped thread exit even after startBlink has replaced it with a new
    // one.
    while (running && blinkThread == Thread.currentThread()) {
      try {
        // Delays under 100 ms are not blinked; the thread polls every 400 ms until the delay
        // grows.
        if (delayMs<100) {
          Thread.sleep(400);
          continue;
        }

        long pulseStart = System.currentTimeMillis();
        target.setLit(true);
        Thread.sleep(60);// blink duration
        target.setLit(false);
        long elapsed = System.currentTimeMillis()-pulseStart;
        // Subtracting the lit time keeps the period at delayMs; a 500 ms delay sleeps about 440 ms
        // more.
        long remaining = delayMs -elapsed;
        if (remaining>0L) Thread.sleep(remaining);
      } catch (InterruptedException ignored) {}
    }
  }
}
