/*
 * Widget that groups a title label, an on/off button, a DelayField and a LabelWidget for one
 * DelayControls instance. bind routes the controls' enabled and time properties to the button and
 * the field, or hides the widget when given null. The field's own long-click dialog is switched
 * off, and this widget is registered as its listener; onLongClick here opens a time menu instead.
 */
package lorviDex.delay3;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.channel6.DelayControls;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.popup.MenuPopup;
import lorviDex.ui3.LongClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;
import lorviDex.labels.LabelWidget;

public final class DelayWidget extends BaseWidget implements LongClickListener
{
   private final TextLabel delayLabel  = new TextLabel(context,  "Delay", Alignment.CENTER);
   private final BindableButton valueView = new BindableButton.OnOffButton(context);
   private final DelayField   delayField  = new DelayField(context, "Delay");
   private final LabelWidget  slider   = new LabelWidget(context);
   private DelayControls target;

   public DelayWidget(Context context)
   {
      super(context);
      addChild(slider);
      addChild(delayLabel);
      addChild(valueView);
      addChild(delayField);
      delayField.dialogOnLongClick = false;
      delayField.setListener(this);
   }

   public final void bind(DelayControls controls)
   {
      if(controls == null)
      {
         visible = false;
         return;
      }
      target = controls;
      valueView.bindValue(controls.enabled);
      delayField.setSource(controls.time);
      visible = true;
   }

   @Override public final LayoutItem buildLayout()
   {
      float spacing = Metrics.spacing;
      LinearLayout layout = new FlexLayout(4, spacing);
      // The on/off button is added to the row only while it is visible.
      if(valueView.isVisible())
         layout.addChild(valueView);
      layout.addChild(delayField);
      layout.build();
      return new LinearPanel(delayLabel,slider, layout.build()).getLayout();
   }

   @Override public final void onLongClick(int index)
   {
      // target is set only by bind with non-null controls, so a menu needs such a bind first.
      MenuPopup menu = new MenuPopup(context);
      menu.bindTime(target.time);
      menu.buildMenu();
   }
}
