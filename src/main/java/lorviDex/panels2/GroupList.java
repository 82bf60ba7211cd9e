/*
 * Builds one boxed group of channel buttons per bus that has channels, numbering buttons with
 * consecutive slots across all groups, and stacks the groups vertically. Every group header and
 * button is registered with a drag selector that covers the whole list. Callers then bind the
 * buttons, either to a shared index property through bindIndex or to per-slot boolean states
 * through bindStates. A long click, or a click on a state-bound button, switches selection on, and
 * ending a selection puts every button back into mode 5 and switches selection off.
 */
package lorviDex.panels2;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.bindings.DataFactory;
import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.controls.GroupBox;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.widgets.Widget;
import lorviDex.select.DragSelector;
import lorviDex.select.SelectionListener;
import lorviDex.select.Selector;
import lorviDex.ui3.LongClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;
import lorviDex.widget3.ChannelButton;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class GroupList extends BaseWidget implements SelectionListener, LongClickListener, NameProvider
{
  /**
   * When no provider is given this list serves itself, so each button label comes from its
   * channel's config name control.
   */
  private final NameProvider nameProvider;
  private final List<Group> groups = new ArrayList<Group>();
  /**
   * Gets each group header and button as a target in buildGroups; layout stretches it over the
   * full list bounds.
   */
  private final DragSelector selector = new DragSelector(context);
  
  public GroupList(Context context, ConsoleBase<?> console)
  {
    super(context);
    selector.listener = this;
    nameProvider = this;
    addChild(selector);
    // Uses every console channel and puts unlisted negative-type buses in front of the configured
    // order.
    buildGroups(console, Arrays.asList(console.channels), false);
  }
  
  public GroupList(Context context, ConsoleBase<?> console, List<Channel> selected, boolean append)
  {
    this(context, console, selected, null, append);
  }
  
  public GroupList(Context context, ConsoleBase<?> console, List<Channel> selected, NameProvider nameProvider, boolean append)
  {
    super(context);
    selector.listener = this;
    // A null provider falls back to this list's own nameFor.
    this.nameProvider = (nameProvider == null)? this : nameProvider;
    addChild(selector);
    buildGroups(console, selected, append);
  }
  
  /**
   * Channel slots run across groups in bus order, so the order of busRouteConfigs decides which
   * slot each button gets.
   */
  private void buildGroups(ConsoleBase<?> console, List<Channel> selected, boolean append)
  {
    List<BusRouteConfig> busRouteConfigs = console.model.getBuses();
    int column = 0;
    
    // Buses with a negative number are added to the configured order
    Map<BusRouteConfig, List<Channel>> map = console.model.groupChannels(selected);
    for(BusRouteConfig entry : map.keySet())
    {
      // Buses of non-negative type, and buses already in the list, are skipped, so no bus is added
      // twice.
      if(entry.type >= 0 || busRouteConfigs.contains(entry))
        continue;
      
      // append puts the extra bus after the configured ones; otherwise it is inserted at the
      // front, so several extra buses end up in the reverse of the order the key set yields them.
      if(append) busRouteConfigs.add(entry);
      else busRouteConfigs.add(0, entry);
    }
    
    for(BusRouteConfig busConfig : busRouteConfigs)
    {
      List<Channel> channelInfoSubList = map.get(busConfig);
      // Buses with an empty channel list get no group and use up no slots.
      if(channelInfoSubList.isEmpty()) continue;
      
      // column is the first slot of this group; with groups of 3 and 2 channels the buttons get
      // slots 0 to 2 and 3 to 4.
      Group busGroup = new Group(context, channelInfoSubList, busConfig, nameProvider, column, this);
      
      selector.addTarget(busGroup.header);
      for(BindableButton button : busGroup.buttons) selector.addTarget(button);
      column += busGroup.buttons.length;
      
      groups.add(busGroup);
      addChild(busGroup);
    }
  }

  /**
   * Each button gets a DataFactory made from the shared index property and its own slot, so all
   * buttons follow one index value.
   */
  public final void bindIndex(Property<Integer> indexSource)
  {
    for(Group group : groups)
      for(BindableButton button : group.buttons)
      {
        button.bindValue(new DataFactory(indexSource, button.slot));
      }
  }

  /**
   * The states array is indexed by button slot, so it needs at least as many entries as there are
   * buttons across all groups.
   */
  public final void bindStates(Property<Boolean>[] states)
  {
    for(Group group : groups)
      group.bindStates(states);
  }
  
  public final void resetGroups()
  {
    for(Group group : groups)
      group.resetToggles();
  }

  @Override
  public final void layout()
  {
    float offsetY = y;
    for(Widget group : groups)
    {
      // Height is given as Integer.MAX_VALUE so a group's height is not capped; its reported size
      // then moves the next group down by that height plus the gap.
      group.setBounds(x, offsetY, width, Integer.MAX_VALUE);
      offsetY += group.getSize().y + Metrics.gap;
    }
    
    selector.setBounds(x, y, width, height);
  }

  @Override
  public final Property<String> nameFor(Channel channelInfo, int column)
  {
    return channelInfo.config.nameControl;
  }

  @Override
  public final void selectionStarted(int direction, int layer, int x, int y)
  {
    selector.selectionStarted(direction, layer, x, y);
  }

  @Override
  public final void selectionMoved(int x, int y, int touchSlop)
  {
    selector.selectionMoved(x, y, touchSlop);
  }

  @Override
  public final void selectionEnded(int lastTouchX, int lastTouchY, int touchPosition, int pointer)
  {
    selector.selectionEnded(lastTouchX, lastTouchY, touchPosition, pointer);
    // After the selector has finished, every button is put back into mode 5 and selection is
    // turned off until the next long click.
    for(Group group : groups)
      for(BindableButton button : group.buttons)
        button.setMode(5);
    selector.setSelecting(false);
  }

  @Override
  public final void onLongClick(int pointer)
  {
    // A long click only switches the selector into selecting mode; the drag events that follow do
    // the selecting.
    selector.setSelecting(true);
  }
  
  /**
   * Labelled group box holding one channel button per channel; each button's slot is its list-wide
   * column, and clicks on state-bound buttons are reported to the owning list as a long click.
   */
  static final class Group extends GroupBox
  {
    final BindableButton[] buttons;
    final LongClickListener listener;

    Group(Context context, List<Channel> channels, BusRouteConfig configInfo, NameProvider nameProvider, int column, GroupList parent)
    {
      super(context, configInfo.name);
      buttons = new BindableButton[channels.size()];
      this.listener = parent;
      
      for(int i = 0; i < channels.size(); i++)
      {
        final Channel channelInfo = channels.get(i);
        ChannelButton up = new ChannelButton(context, "");
        
        // Channels that are not visible still get a button, but it is set inactive.
        if(!channelInfo.isVisible()) up.setInactive();
        
        up.setMode(5);
        up.setColor(channelInfo.config.color);
        
        // The provider is asked with the button's list-wide column, not its index inside this
        // group.
        up.bindLabel(nameProvider.nameFor(channelInfo, column + i));
        
        up.slot = column + i;
        
        addChild(up);
        
        buttons[i] = up;
      }
    }

    /**
     * Writes false into every bound value with this group as origin; buttons without a value
     * source are skipped.
     */
    public final void resetToggles()
    {
      for(BindableButton button : buttons)
      {
        if(button.valueSource == null) continue;
        button.valueSource.setValue(false, this);
      }
    }

    /**
     * When a bound button is clicked, every button in the group switches to mode 7 if that
     * button's value is now true, or mode 6 if false, and the parent list is told as if
     * long-clicked, which turns selection on.
     */
    final void bindStates(Property<Boolean>[] states)
    {
      for(final BindableButton button : buttons)
      {
        button.bindValue(states[button.slot]);
        button.setListener((v) ->
        {
          boolean soloed = button.valueSource.getValue();
          final int mode = (soloed)? 7 : 6;
          for(final BindableButton button2 : buttons) button2.setMode(mode);
          listener.onLongClick(0);
        });
      }
    }
  }
}
