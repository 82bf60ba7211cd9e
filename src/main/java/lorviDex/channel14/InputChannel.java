/*
 * Builds one input channel that carries preamp settings. The constructor creates gain, phantom,
 * remote-mode and rcvc properties under an address built from the device and channel number. It
 * registers each property with the connection's dispatcher and attaches it to this PreampSettings.
 * Last, it binds a companion InputChannel2 under sourceKey, and that InputChannel2 is the object
 * that route rows offer as the selectable track.
 */
package lorviDex.channel14;

import lorviDex.adapter.ChoiceProperty;
import lorviDex.consoles.RoutingBase;
import lorviDex.datamodel.TypedKey;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.items.ListItem;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.Property;

public final class InputChannel extends PreampSettings
{
   /**
    * Routing.createRouteGroup reads the bound InputChannel2 back through getChildOf with this key.
    */
   public static final TypedKey<InputChannel2> sourceKey = TypedKey.of("source", InputChannel2.class);

   public static final TypedKey<Integer> rmtKey = TypedKey.ofInteger("rmt");

   public static final TypedKey<Boolean> rcvcKey = TypedKey.ofBoolean("rcvc");

   private static final String[] rmtModeNames = { "OFF", "AES A", "AES B", "AES C" };

   public InputChannel(RoutingBase config, String deviceId, String baseName, int channelIndex)
   {
      Dispatcher dispatcher = config.getConnection();

      // For deviceId "A" and channelIndex 0 this gives "io.in.A.1", so gain lives at "io.in.A.1.g"
      // and the remote mode at "io.in.A.1.rmt".
      String busIdPrefix = "io.in." + deviceId + '.' + (channelIndex + 1);

      Property<Float> gain = config.metering.createFloatWith(busIdPrefix + ".g", 0.0f, config.controls.gainRange);
      dispatcher.register(gain);
      setGain(gain);

      Property<Boolean> phantom = config.metering.createBoolean(busIdPrefix + ".vph", false);
      dispatcher.register(phantom);
      setPhantom(phantom);

      Property<String> rmtMode = config.metering.createString(busIdPrefix + ".rmt", "OFF", new ListItem[0]);
      dispatcher.register(rmtMode);
      // The lambda defers reading the "srcRmt" parameter until the choice property calls it,
      // rather than reading it once during construction.
      addTypedProperty(rmtKey, new ChoiceProperty(rmtMode, rmtModeNames, () -> config.controls.getParam("srcRmt")));

      Property<Boolean> rcvc = config.metering.createBoolean(busIdPrefix + ".rcvc", false);
      dispatcher.register(rcvc);
      addTypedProperty(rcvcKey, rcvc);

      bindTo(new InputChannel2(config, deviceId, baseName, channelIndex, this, true, true), sourceKey);
   }
}
