/*
 * A DelayMsSpeed made through its byte constructor: span 100 and step 0.001, not 150 and 0.00125.
 */
package lorviDex.params5;

public final class DefaultDelayParam extends DelayParam.DelayMsSpeed {

  public DefaultDelayParam() {
    super((byte) 0);
  }
}
