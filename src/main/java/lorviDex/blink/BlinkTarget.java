/*
 * Receives on and off pulses from a blinker thread.
 */
package lorviDex.blink;

public interface BlinkTarget {

  void setLit(boolean lit);
}
