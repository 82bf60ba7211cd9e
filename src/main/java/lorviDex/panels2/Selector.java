package lorviDex.panels2;

import lorviDex.app.Context;
import lorviDex.selector.DefaultSelector;

/**
 * Titled selector of the routing panels: a default-styled option selector whose title names what
 * is picked (e.g. "Start" or "End" of a channel range), bound with
 * {@link #bindChoices(lorviDex.observe.Property, lorviDex.choice.ChoiceOption[], lorviDex.mixer7.ConsoleBase)}.
 */
public class Selector extends DefaultSelector
{
  public Selector(Context context, String title)
  {
    // Adds nothing to DefaultSelector; the title is passed on as given.
    super(context, title);
  }
}
