package lorviDex.widget3;

import lorviDex.choice.Choices;
import lorviDex.mixer7.ChannelOption;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * Shows the option picked by an integer property in an OptionView and follows later changes while
 * attached.
 */
public final class IndexSelectorBinder implements DataListener
{
  private final OptionView view;
  private final ChannelOption[] items;
  
  private final Property<Integer> source;
  
  public IndexSelectorBinder(Property<Integer> source, OptionView view)
  {
    // The public constructor passes no fixed items, so without a value type no option is shown.
    this(source, view, new ChannelOption[0]);
  }

  private IndexSelectorBinder(Property<Integer> source, OptionView view, ChannelOption[] channelOptionsItems)
  {
    this.view = view;
    items = channelOptionsItems;
    this.source = source;
  }

  /**
   * Registers first and then pushes the current value, so the view is filled at once instead of
   * waiting for the first change.
   */
  public final void attach()
  {
    source.addListener(this);
    selectIndex(source.getValue());
  }
  
  public final void detach()
  {
    source.removeListener(this);
  }

  private void selectIndex(Integer newValue)
  {
    // The property's own choices take precedence over the fixed items
    Choices sourceType = source.getValueType();
    if(sourceType != null)
    {
      // With a value type present, the index is handed to it unchecked and no range clamp applies.
      ChannelOption option = (ChannelOption) sourceType.get(newValue);
      view.showOption(option);
      return;
    }
    
    // Out-of-range indexes fall back to the first item; with an empty item array there is nothing
    // to show.
    if(items.length == 0) return;
    if(newValue >= items.length || newValue < 0) newValue = 0;
    ChannelOption selected = items[newValue];
    view.showOption(selected);
  }

  @Override
  public final void dataChanged(Object value, Object origin)
  {
    selectIndex((Integer) value);
  }
}
