/*
 * Image label that switches between off and on text and fill colours. When a boolean property is
 * bound, clicks write the negated state to the property and the display follows the property's
 * change notifications. Without a property it flips its own state. Touches are forwarded to a
 * TouchDispatcher created with this widget.
 */
package lorviDex.toggle;

import lorviDex.annotations.Validates;
import lorviDex.app.Context;
import lorviDex.controls.ImageLabel;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.touch.TouchDispatcher;
import lorviDex.ui3.ClickListener;
import lorviDex.util2.ColorUtils;

public class CheckBoxButton extends ImageLabel implements DataListener, ClickListener
{
  private final String offLabel;
  private final String onLabel;
  
  private Property<Boolean> stateSource;

  public float onColor;
  public float offColor;
  private final TouchDispatcher touchDispatcher = new TouchDispatcher(this, this, null);
  private boolean checked;

  public CheckBoxButton(Context context, @Validates String offLabel, @Validates String onLabel)
  {
    super(context, offLabel);
    
    this.offLabel = offLabel;
    this.onLabel = onLabel;
    
    // Both colours start as opaque white, so the fill looks the same in both states until a caller
    // changes them.
    onColor = ColorUtils.rgbaToFloat(255, 255, 255, 255);
    offColor = ColorUtils.rgbaToFloat(255, 255, 255, 255);
  }
  
  public final void bindState(Property<Boolean> property)
  {
    this.stateSource = property;
    // The property must not be null; the current value is applied right after subscribing.
    stateSource.addListener(this);
    applyValue(property.getValue());
  }
  
  @Override
  public final void dispose()
  {
    super.dispose();
    if(stateSource != null) stateSource.removeListener(this);
  }

  private void applyValue(Boolean checked)
  {
    // The Boolean is unboxed here, so a null value throws a NullPointerException.
    applyState(checked);
  }

  @Override
  public final boolean touchDown(float x, float y, int pointer)
  {
    // The pointer is not used; the press is always reported as pointer 0.
    touchDispatcher.press(0);
    return true;
  }

  @Override
  public final void touchDragged(float x, float y)
  {
    this.touchDispatcher.drag(x, y);
  }

  @Override
  public final void touchUp(float x, float y, int pointer)
  {
    touchDispatcher.release();
  }

  private void applyState(boolean checked)
  {
    this.checked = checked;
    if(checked)
    {
      setText(onLabel);
      fillColor = onColor;
    }
    else
    {
      setText(offLabel);
      fillColor = offColor;
    }
  }

  @Override
  public void onClick(int pointer)
  {
    // When bound, only the property is written; the label changes when the property calls
    // dataChanged.
    if(stateSource != null) stateSource.setValue(!checked, this);
    else applyState(!checked);
  }

  @Override
  public void dataChanged(Object newValue, Object origin)
  {
    applyValue((Boolean) newValue);
  }
}
