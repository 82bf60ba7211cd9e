/*
 * Sends parameter changes to the console as value, string or color packets over the MixerSession
 * bound in setHandler. find hands Float values to the inherited timer, keyed by parameter name,
 * and sends any other value at once. handle always sends at once. Until setHandler has run,
 * session is null.
 */
package lorviDex.model3;

import lorviDex.client.BaseClient;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.dispatch2.TimeoutDispatcher;
import lorviDex.packets.ColorPacket;
import lorviDex.packets.PacketHeader;
import lorviDex.packets.StringPacket;
import lorviDex.packets.ValuePacket;
import lorviDex.observe.Property;

final class ParameterSender
      extends TimeoutDispatcher {

  // variables --------------------------------------------------------------

  private MixerSession session;

  // constructors -----------------------------------------------------------

  /**
   * Constructs the sender.
   */
  public ParameterSender() {
    super (80);
  }

  // TimeoutDispatcher methods ----------------------------------------------

  @Override
  public final void setHandler (
    BaseClient<?, ?> client,
    ConsoleBase<?> console
  ) {
    super.setHandler (client, console);

    // Assumes the client's settings object is a MixerSession.
    session = (MixerSession) client.getSettings();
  }

  /**
   * Sets a parameter value; float values are sent through the timer.
   * @param prop Parameter to set.
   */
  @Override
  public final <T> void find (Property<T> prop) {
    var value = prop.getValue();
    if (value instanceof Float) {
      timer.put (prop.getName(), prop);
    }
    else {
      sendParameter (prop.getName(), value);
    }
  }

  /**
   * Sends a parameter immediately.
   * @param prop Parameter to set.
   */
  @Override
  public final void handle (Property<?> prop) {
    var value = prop.getValue();
    sendParameter (prop.getName(), value);
  }

  // helper methods ---------------------------------------------------------

  private void sendParameter (String name, Object value) {
    // Names ending in /color are sent as color packets whatever the value type, so the value must
    // then be an Integer or the cast throws.
    if (name.endsWith ("/color")) {
      var colorValue = new ColorPacket (new PacketHeader());
      colorValue.name = name;
      colorValue.value = (Integer) value;

      session.send (colorValue);

      return;
    }

    var valuePacket = new ValuePacket (new PacketHeader());
    valuePacket.name = name;

    if (value instanceof Float) {
      valuePacket.value = (Float) value;
    }
    else if (value instanceof Boolean) {
      // Booleans are sent as 1 or 0 in a value packet.
      valuePacket.value = ((Boolean) value ? 1 : 0);
    }
    else if (value instanceof Integer) {
      valuePacket.value = (Integer) value;
    }
    else if (value instanceof String) {
      // Strings use their own packet type instead of the value packet.
      var valueString = new StringPacket (new PacketHeader());
      valueString.name = name;
      valueString.value = (String) value;

      session.send (valueString);

      return;
    }
    else {
      // Values of any other type, including null, are dropped without sending.
      return;
    }
    session.send (valuePacket);
  }

} // ParameterSender
