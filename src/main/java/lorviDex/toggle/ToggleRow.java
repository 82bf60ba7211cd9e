/*
 * Bindable button with an attached image toggle. While checked, the toggle is tinted with the
 * label colour and re-tinted after each style declaration; when unchecked it returns to its own
 * colour. The static layoutToggle, which ResultRow also uses, puts the label along the bottom and
 * fits the toggle into the padded space above it.
 */
package lorviDex.toggle;

import lorviDex.app.Context;
import lorviDex.base.Bindable;
import lorviDex.controls.ImageLabel;
import lorviDex.geom.FloatRect;
import lorviDex.label2.TextLabel;
import lorviDex.observe.Property;
import lorviDex.all.GroupBatch;
import lorviDex.css.Stylesheet;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;

public class ToggleRow extends BindableButton implements Bindable
{
  public final ImageLabel toggle;
  /**
   * Rows start checked, so the toggle is tinted until setChecked(false).
   */
  private boolean checked = true;

  public float weight = 1;
  public FloatRect margin = new FloatRect();
  
  public ToggleRow(Context context, String toggleStyle, String text)
  {
    this(context, new ImageLabel(context, toggleStyle), text);
  }
  
  public ToggleRow(Context context, ImageLabel toggle, String text)
  {
    super(context, text);
    this.toggle = toggle;
    
    toggle.owner = this;
    // The displayed value starts as false, and then the toggle is tinted through setChecked.
    applyValue(false);
    setChecked(true);
  }
  
  public final void setChecked(boolean checked)
  {
    this.checked = checked;
    if(checked)
    {
      toggle.setColor(label.getColor());
      return;
    }
    toggle.resetColor();
  }

  @Override
  public final void bindValue(Property<Boolean> booleanProperty)
  {
    // setBinding is expected to set valueSource, which is read right afterwards; binding also
    // makes the row visible.
    setBinding(booleanProperty);
    booleanProperty.addListener(this);
    applyValue(valueSource.getValue());
    setVisible(true);
  }

  @Override
  public final void applyDeclaration(Stylesheet.Declaration selected)
  {
    super.applyDeclaration(selected);
    if(toggle != null && checked) toggle.setColor(label.getColor());
  }

  @Override
  public final void notifyListeners()
  {
    // The toggle is notified before the button's own listeners.
    toggle.notifyListeners();
    super.notifyListeners();
  }

  @Override
  public final void onVisibleChanged(boolean visible)
  {
    // Rows that have not been sized yet are skipped; layout happens once they get a width.
    if(width <= 0) return;
    layout();
  }

  @Override
  public final void layoutContent()
  {
    layoutToggle(toggle, label, weight, x, y, width, height, margin, insets);
  }
    
  public static void layoutToggle(ImageLabel toggle, TextLabel label, float weight,
    float x, float y, float width, float height, FloatRect margin, FloatRect layout)
  {
    
    if(!label.isShown())
    {
      // Without a label the toggle fills the whole area.
      toggle.setBounds(x, y, width, height);
      return;
    }
    
    // The label height is 70% of a row height times the weight, capped at the area height; with a
    // row height of 40 and weight 1 that is 28, but an area height of 20 gives 20.
    final float labelHeight = Math.min(height, Metrics.rowHeight * 0.7f * weight);
    
    if(toggle.isShown())
    {
      // Label at the bottom, toggle fills the space above it
      label.setBounds(x, y + height - labelHeight, width, labelHeight);

      // With padding 2, no margin, width 100, height 80 and a label height of 28, the toggle is 92
      // wide and 44 high, placed at x + 4, y + 4.
      width = width - Metrics.padding * 4 - margin.left - margin.right;
      height = height - labelHeight - Metrics.padding * 4 - margin.top - margin.bottom;
      toggle.setBounds(x + Metrics.padding * 2 + margin.left,
        y + Metrics.padding * 2 + margin.top, width, height);
    }
    else
    {
      // Without a toggle the label fills the area inside the given insets.
      label.setBounds(x + layout.left, y + layout.top,
        width - layout.left - layout.right, height - layout.top - layout.bottom);
    }
  }

  @Override
  public final void draw(GroupBatch batch, float parentAlpha)
  {
    // Hidden rows draw neither the button nor the toggle.
    if(!visible) return;
    super.draw(batch, parentAlpha);
    toggle.draw(batch, parentAlpha);
  }
}
