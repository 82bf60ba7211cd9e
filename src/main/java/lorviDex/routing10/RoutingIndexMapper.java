/*
 * Maps between a remote routing index and the console's absolute channel index. The routing index
 * counts from 1 through the input, aux, mix, main and matrix buses in that order. start() rebuilds
 * the range list and caches the follower controls before super.start(). toLocal walks the ranges
 * subtracting counts, toRemote adds them up, and both use 0 for no match.
 */
package lorviDex.routing10;

import lorviDex.binding4.ValueBinding;
import lorviDex.routing.BusRouteConfig;
import lorviDex.mix2.MixContext;
import lorviDex.mixer7.ChannelControls;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

public final class RoutingIndexMapper
    extends ValueBinding {

  private ConsoleBase<?> source;

  private ChannelControls state;

  private final List<BusRouteConfig> ranges =
      new ArrayList<>();


  public RoutingIndexMapper(MixContext context) {

    super(context);
  }


  @Override
  public final void start() {

    this.source = this.context.getConsole();

    // Clearing first keeps a repeated start() from appending the buses twice.
    this.ranges.clear();

    this.ranges.add(this.source.model.inputBus);

    this.ranges.add(this.source.model.auxBus);

    this.ranges.add(this.source.model.mixBus);

    this.ranges.add(this.source.model.mainBus);

    this.ranges.add(this.source.model.matrixBus);

    this.state = this.source.followers;

    super.start();
  }


  @Override
  public final Property<Boolean> createFirstFlag() {

    return this.state.getPrimary();
  }


  @Override
  public final Property<Boolean> createSecondFlag() {

    return this.state.getSecondary();
  }


  @Override
  public final Property<Integer> createLocalValue() {

    return this.state.getLevelValue();
  }


  // Routing indices count from 1 across the ranges in order
  @Override
  public final int toLocal(int routingIndex) {

    var offset = routingIndex - 1;

    BusRouteConfig targetRoute = null;

    for (BusRouteConfig range : this.ranges) {
      var sourceRange = range;

      // With 32 inputs and 8 aux channels, routing index 35 gives offset 34. Subtracting 32 leaves
      // 2, which falls in the aux bus and yields the aux offset + 2.
      if (offset < sourceRange.count) {
        targetRoute = sourceRange;

        break;
      }

      offset -= sourceRange.count;
    }

    if (targetRoute == null) {
      return 0;
    }

    var result = targetRoute.offset + offset;

    if (result >= 0
        && result < this.source.channels.length) {

      return result;

    } else {
      return 0;
    }
  }


  @Override
  public final int toRemote(int channelIndex) {

    BusRouteConfig targetRange;

    if ((targetRange = this.source.model
        .findBus(channelIndex)) == null) {

      return 0;
    }

    var offset = channelIndex - targetRange.offset;

    // Counting starts at 1, so the first channel of the first range maps to 1. A bus that findBus
    // returns but that is absent from the list gives 0.
    var base = 1;

    for (var sourceRange : this.ranges) {
      if (sourceRange == targetRange) {
        return base + offset;
      }

      base += sourceRange.count;
    }

    return 0;
  }

}
