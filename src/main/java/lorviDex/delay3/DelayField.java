/*
 * Button that shows a bound Float property as a formatted label and opens editors for it.
 * bindSource registers valueListener on the property, and the listener reformats the label on each
 * change; dispose unregisters it. A click notifies listener and then opens either the text dialog
 * or a meter popup, as dialogOnClick chooses. A long click notifies bindingListener and opens the
 * dialog when dialogOnLongClick is set.
 */
package lorviDex.delay3;

import lorviDex.fader2.PopupContent;
import lorviDex.app.Context;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;
import lorviDex.widget3.BindableButton;

public final class DelayField extends BindableButton
{
   public final String title;
   public String rangeText = "";
   private Property<Float> source;
   private Choices converter;
   boolean dialogOnLongClick = true;

   public boolean dialogOnClick = false;

   public DelayField(Context context, String title)
   {
      super(context, "");
      this.title = title;
      setActive(true);
   }

   public final void setSource(Property<Float> source)
   {
      // Uses the property's own value type as the converter.
      bindSource(source,source.getValueType());
   }

   public final void bindSource(Property<Float> source, Choices converter)
   {
      // Detaching from the old source first keeps a replaced property from still rewriting this
      // label.
      if(this.source != null)
         this.source.removeListener(valueListener);
      this.source = source;
      this.converter = converter;
      rangeText = converter.formatValue(0) +" - " +converter.formatLabel(1);
      source.addListener(valueListener);
      // Pushes the current value at once, so the label is right before any change arrives.
      valueListener.onValue(source.getValue());
   }

   @Override public final void dispose()
   {
      if(source != null)
      {
         source.removeListener(valueListener);
         source = null;
         converter = null;
      }
   }

   @Override public final void onClick(int position)
   {
      if(listener != null)
         listener.onClick(0);

      // Before any binding or after dispose, source is null, so only the listener is notified.
      if(source == null) return;

      if(dialogOnClick)
         refreshEnabled();

      else
      {
         PopupContent popup = new PopupContent(game);
         popup.setTitle(title);
         popup.bindWithMeter(source,converter);
         popup.buildMenu();
      }
   }

   @Override public final void onLongClick(int index)
   {
      if(bindingListener != null)
         bindingListener.onLongClick(0);

      if(source == null) return;
      if(dialogOnLongClick)
         refreshEnabled();
   }

   /**
    * Opens a DelayEditDialog on the bound source, converter and title.
    */
   private void refreshEnabled()
   {
      new DelayEditDialog(game, source, converter, title).show();
   }

   final class ValueListener implements DataListener
   {
      @Override public final void dataChanged(Object newValue, Object origin)
      {
         Float value = (Float) newValue;
         onValue(value);
      }

      public final void onValue(Float value)
      {
         if(converter != null)
         {
            value = converter.toNormalized(value);
            setLabelText(converter.formatLabel(value));
         }
      }
   }

   /**
    * Field initializers run before the constructor body, so this listener exists before any
    * bindSource call can use it.
    */
   private final ValueListener valueListener = new ValueListener();
}
