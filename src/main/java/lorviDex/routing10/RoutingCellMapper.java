/*
 * Maps between a remote routing index that counts from 1 and the index of a console cell option
 * labelled by a channel. start() caches the console and its follower controls. toLocal and
 * toRemote both scan the console's cells, using -1 locally and 0 remotely for no match.
 */
package lorviDex.routing10;

import lorviDex.binding4.ModelBinding;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.mix2.MixContext;
import lorviDex.mixer7.ChannelControls;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.node.Node2;
import lorviDex.observe.Property;

public final class RoutingCellMapper
    extends ModelBinding {

  private ConsoleBase<?> source;

  private ChannelControls state;


  public RoutingCellMapper(MixContext context) {

    super(context);
  }


  @Override
  public final void start() {

    // The overrides below read source and state, so both are assigned before super.start() runs.
    this.source = this.context.getConsole();

    this.state = this.source.followers;

    super.start();
  }


  @Override
  public final Property<Boolean> createFirstFlag() {

    // Both flags come from the same tertiary property.
    return this.state.getTertiary();
  }


  @Override
  public final Property<Boolean> createSecondFlag() {

    return this.state.getTertiary();
  }


  @Override
  public final Property<Integer> createLocalValue() {

    return this.state.getPanValue();
  }


  // Only channels from the sub mixes onward map to a cell; -1 when none does
  @Override
  public final int toLocal(int routingIndex) {

    if (routingIndex == 0) {
      return -1;

    } else {
      var targetIndex = routingIndex - 1;

      final var sources =
          this.source.model.mixBus;

      if (targetIndex
          >= sources.offset
          && targetIndex < this.source.channels.length) {
      } else {
        return -1;
      }

      // Routing index 33 with a mix bus offset of 32 selects channel 32. Its cell is found by
      // object identity with the option label.
      var target = this.source
          .channels[targetIndex];

      var connections = this.source.cells;

      for (var i = 0;
           i < connections.length; i++) {
        var cellOption = connections[i];

        if (cellOption.label == target) {
          return cellOption.index;
        }
      }

      return -1;
    }
  }


  @Override
  public final int toRemote(int cellIndex) {

    // -1 and -2 carry no cell and map to 0, as does an index with no channel-labelled cell.
    // Otherwise the result is the channel's route index plus 1, which undoes the minus 1 in
    // toLocal.
    if (cellIndex != -1
        && cellIndex != -2) {

      var cells = this.source.cells;

      for (var i = 0;
           i < cells.length; i++) {
        ChoiceOption cellOption;

        if ((cellOption = cells[i])
            .index == cellIndex
            && ((Node2) cellOption.label)
            .isChannel()) {

          return ((Channel) cellOption.label)
              .routeInfo.index + 1;
        }
      }

      return 0;

    } else {
      return 0;
    }
  }

}
