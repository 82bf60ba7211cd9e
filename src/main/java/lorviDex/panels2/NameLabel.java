/*
 * Image label that shows the current value of a bound string property and follows its changes as a
 * listener. It is hidden when the property is null or its value is null or empty. Colour changes
 * are ignored until bindName has been called, and dispose detaches the listener.
 */
package lorviDex.panels2;

import lorviDex.app.Context;
import lorviDex.icons.Icons;
import lorviDex.controls.ImageLabel;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

public final class NameLabel extends ImageLabel implements DataListener
{
  private Property<String> nameSource;
  private boolean bound;

  public NameLabel(Context context)
  {
    super(context, Icons.DEFAULT);
  }
  
  @Override
  public final void setColor(float color)
  {
    // Colours set before bindName, such as during construction, are dropped.
    if(!bound) return;
    super.setColor(color);
  }

  public final void bindName(Property<String> name)
  {
    // The label counts as bound even when a null property is passed, so later colours apply to it.
    bound = true;
    
    nameSource = name;
    
    if(nameSource == null)
    {
      setVisible(false);
      return;
    }
    
    nameSource.addListener(this);
    applyName(nameSource.getValue());
  }

  public final boolean hasSource()
  {
    return nameSource != null;
  }
  
  @Override
  public final void dispose()
  {
    super.dispose();

    // Nothing was subscribed when the bound property was null, so there is nothing to remove.
    if(nameSource == null) return;
    nameSource.removeListener(this);
    nameSource = null;
  }

  private void applyName(String nameString)
  {
    if(nameString == null || nameString.isEmpty())
    {
      setVisible(false);
      return;
    }
    
    setText(nameString);
    setVisible(true);
  }

  @Override
  public final void dataChanged(Object newValue, Object origin)
  {
    applyName((String) newValue);
  }
}
