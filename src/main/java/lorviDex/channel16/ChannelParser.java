/*
 * Turns a channel name into an index: "SELF" is 0, "ChN" is N, "BusN" is N+16 (so "Bus3" is 19),
 * and anything else is -1.
 */
package lorviDex.channel16;

public final class ChannelParser {

  public static int parseChannel(String form) {
    if ("SELF".equals(form)) return 0;
    if (form.startsWith("Bus")) return Integer.parseInt(form.substring(3)) + 16;
    if (form.startsWith("Ch")) return Integer.parseInt(form.substring(2));
    return -1;
  }
}
