/*
 * Converts between channels, bus routes and the text and sub key forms that address them. The
 * static helpers build "pt:…;param:…;" message strings, and pathForType turns a bus type and index
 * into a "name/index" path. pathOf and toSubKey derive these from a channel by subtracting its bus
 * offset. The reverse methods, parsePath and fromSubKey, need the host console so they can attach
 * the result to one of the host model's buses.
 */
package lorviDex.eq;

import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;

import serialisation.KeyOuterClass;

public final class PathCodec {

  private final ConsoleBase<?> host;


  public PathCodec(ConsoleBase<?> host) {

    this.host = host;
  }


  /**
   * For a route of type 0 and index 2 this yields pt:enVirtualMicInputs/2;param:Positions;.
   */
  public static String positionPath(BusRouteConfig routeInfo, int index) {

    return "pt:"
        + pathForType(routeInfo.type, index)
        + ";param:Positions;";
  }


  /**
   * The index is appended to the suffix, so suffix enVirtualSubMixes/ with index 1 and key Gain
   * gives prefix + pt:enVirtualSubMixes/1;param:Gain;.
   */
  public static String messageKey(String prefix, String suffix, int index, String key) {

    return buildMessage(prefix, suffix + index, key);
  }


  public static String buildMessage(String prefix, String suffix, String key) {

    return prefix + "pt:" + suffix + ";param:" + key + ";";
  }


  public final BusRouteConfig.RouteRef parsePath(String path) {

    String[] parts;

    // Splitting at most once keeps any further slash in the index part, where parseInt fails and
    // null is returned; text with no slash also returns null.
    if ((parts = path.split("/", 2)).length < 2) {
      return null;
    }

    String type = parts[0];

    int routeIndex;

    try {
      routeIndex = Integer.parseInt(parts[1]);
    } catch (NumberFormatException ex) {
      return null;
    }

    // A type matches when a bus name contains it. MainOuts resolves to the matrix bus and Masters
    // to the main bus, and enPopGroup paths fall through to null.
    if ("enVirtualMicInputs/".contains(type)) {
      BusRouteConfig.RouteRef ref = new BusRouteConfig.RouteRef(this.host.model.inputBus);
      ref.index = routeIndex;
      return ref;

    } else if ("enVirtualSubMixes/".contains(type)) {
      BusRouteConfig.RouteRef ref = new BusRouteConfig.RouteRef(this.host.model.mixBus);
      ref.index = routeIndex;
      return ref;

    } else if ("enVirtualMainOuts/".contains(type)) {
      BusRouteConfig.RouteRef ref = new BusRouteConfig.RouteRef(this.host.model.matrixBus);
      ref.index = routeIndex;
      return ref;

    } else if ("enVirtualMasters/".contains(type)) {
      BusRouteConfig.RouteRef ref = new BusRouteConfig.RouteRef(this.host.model.mainBus);
      ref.index = routeIndex;
      return ref;

    } else if ("enVirtualVCAGroups/".contains(type)) {
      BusRouteConfig.RouteRef ref = new BusRouteConfig.RouteRef(this.host.model.dcaBus);
      ref.index = routeIndex;
      return ref;
    }

    return null;
  }


  public static String pathForType(int type, int index) {

    return switch (type) {
      case 0 -> "enVirtualMicInputs/" + index;

      case 4 -> "enVirtualSubMixes/" + index;

      case 6 -> "enVirtualMasters/" + index;

      case 7 -> "enVirtualMainOuts/" + index;

      case 8 -> "enVirtualVCAGroups/" + index;

      case 101 -> "enPopGroup/" + index;

      default -> null;
    };
  }


  /**
   * The channel's absolute route index is made relative to its bus, so index 35 on a bus at offset
   * 32 becomes .../3; a channel whose bus is not found gives null.
   */
  public final String pathOf(Channel channel) {

    BusRouteConfig type;

    if ((type = this.host.model.findBus(channel.routeInfo.index)) == null) {
      return null;
    }

    return pathForType(
        type.type,
        channel.routeInfo.index - type.offset
    );
  }


  public final BusRouteConfig.RouteRef fromSubKey(KeyOuterClass.SubKey sk) {

    BusRouteConfig type;

    switch (sk.getType()) {
      case 1 -> type = this.host.model.inputBus;

      case 2 -> type = this.host.model.mixBus;

      case 3 -> type = this.host.model.mainBus;

      case 4 -> type = this.host.model.matrixBus;

      default -> {
        return null;
      }
    }

    BusRouteConfig.RouteRef ref = new BusRouteConfig.RouteRef(type);
    ref.index = sk.getPath();
    return ref;
  }


  /**
   * Reverses fromSubKey: the path is the index relative to the bus, and typeIdOf gives either an
   * id from 1 to 4, which fromSubKey reads back, or 0, which it rejects.
   */
  public static KeyOuterClass.SubKey.SubKeyBuilder toSubKey(Channel channel) {

    int path = channel.routeInfo.index - channel.routeInfo.bus.offset;

    int type = typeIdOf(channel);

    return KeyOuterClass.SubKey
        .newBuilder()
        .setPath(path)
        .setType(type);
  }


  // Maps the bus type to the sub key type id; 0 when the bus has none
  private static int typeIdOf(Channel channel) {

    return switch (channel.routeInfo.bus.type) {
      case 0 -> 1;

      case 4 -> 2;

      case 6 -> 3;

      case 7 -> 4;

      default ->
          0;
    };
  }

}
