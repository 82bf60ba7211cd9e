package lorviDex.panels2;

import java.util.BitSet;
import java.util.List;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.channel5.Channel;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.WeightedLayout;
import lorviDex.lists.StringList;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

/**
 * A titled list of the console's input channels to pick from: a click picks a channel or lets it
 * go (a picked channel shows the enabled style) and puts it in focus.
 */
public final class ListBox extends BaseWidget
{
  private final TextLabel title;
  private final StringList list;
  private Property<Integer> focus;
  private BitSet picked;

  public ListBox(Context context, String title)
  {
    super(context);
    this.title = new TextLabel(context, title);
    this.list = new StringList(context);
    addChild(this.title);
    addChild(this.list);
  }

  /**
   * Lists the input channels of the console by name; a click toggles the channel's position in
   * the picked set and puts it in the focus property.
   */
  public final void bindChannels(Property<Integer> focus, BitSet picked, ConsoleBase<?> console)
  {
    this.focus = focus;
    this.picked = picked;
    // A position in the list is the position in this channel list, and it indexes picked and focus
    // directly.
    List<Channel> inputs = console.channelsOf(console.model.inputBus);
    String[] names = new String[inputs.size()];
    for(int i = 0; i < names.length; i++)
    {
      Channel channel = inputs.get(i);
      // A missing channel, config or name falls back to a label counted from 1, e.g. the third
      // channel with no name shows "Ch 3".
      String name = channel != null && channel.config != null && channel.config.name != null ? channel.config.name.getValue() : null;
      names[i] = name == null || name.isEmpty() ? "Ch " + (i + 1) : name;
    }
    list.setStrings(names);
    list.clickListener = this::toggle;
    // Shows the channels already set in the given BitSet.
    showPicks();
  }

  private void toggle(int position)
  {
    // The BitSet is the caller's own, so the caller sees the flip; focus moves to the clicked
    // channel whether it was picked or let go.
    picked.flip(position);
    focus.setValue(position, this);
    showPicks();
  }

  private void showPicks()
  {
    // Every item is restyled, not just the one clicked.
    for(int i = 0; i < list.getItems().size(); i++)
    {
      list.getItems().get(i).applyEnabledStyle(picked.get(i));
    }
  }

  /** The title above, the list below it taking the rest of the height. */
  @Override
  public void layout(float x, float y, float width, float height)
  {
    WeightedLayout column = new WeightedLayout(1);
    // The title and the list share the height by weight, 1 to 6.
    column.addChild(title, 1.0f);
    column.addChild(list, 6.0f);
    column.pack();
    column.place(x, y, width, height);
  }
}
