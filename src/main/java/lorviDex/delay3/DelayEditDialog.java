/*
 * Edits a Float property through a text-input dialog. show formats the property's current value
 * through the Choices converter, opens the dialog, and passes the typed text to parseInput.
 * parseInput strips spaces, applies an optional unit-prefix multiplier, maps the number back
 * through the converter and writes it to the property. A parse failure leaves the property
 * unchanged and returns false to the dialog.
 */
package lorviDex.delay3;

import lorviDex.util.Pair;
import lorviDex.app.Context;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;
import lorviDex.geometry.GeoMath;
import lorviDex.input.CharFilter;
import lorviDex.ui4.ComponentView;
import lorviDex.page.PopupHost;

import java.util.ArrayList;
import java.util.List;

public final class DelayEditDialog
{
   /**
    * Each entry pairs a prefix letter with its multiplier; parseInput checks them in this order
    * and uses the first letter found anywhere in the input.
    */
   static final Pair<Character, Float>[] UNIT_PREFIXES = new Pair[]
   {
      new Pair<>('k', 1000.0f),
      new Pair<>('m', 0.001f),
      /// milli
   };
   private final Context context;
   private final Property<Float> source;
   private final String title, rangeText;
   private final Choices converter;

   public DelayEditDialog(Context c, Property<Float> source, Choices converter, String title)
   {
      context = c;
      this.source = source;
      this.converter = converter;
      this.title = title;
      this.rangeText = converter.formatValue(0) +" - " +converter.formatLabel(1);
   }

   public final void show()
   {
      if(source == null) return;
      PopupHost host = context.app.getLauncher().getGraphicsConfig();
      String text = converter.formatValue(converter.toNormalized(source.getValue()));
      ComponentView v = host.createInputDialog(context, title, text, rangeText, "Ok");
      List l = new ArrayList<>();
      // The prefix letters are collected into a CharFilter, which is given to the dialog as its
      // item list.
      char[] map = new char[UNIT_PREFIXES.length];
      for(int i = 0; i < UNIT_PREFIXES.length; i++)
         map[i] = UNIT_PREFIXES[i].first;
      l.add(new CharFilter(map));
      v.setItems(l);
      v.setTextListener(this::parseInput);
      v.show();
   }

   private boolean parseInput(String input)
   {
      // Spaces are removed and case lowered first, so "2,5 K" is handled the same as "2,5k".
      input = input.replace(" ", "");
      input = input.toLowerCase();
      Pair<Float,String> split = null;
      for(int i = 0; i < UNIT_PREFIXES.length; i++)
      {
         Pair<Character,Float> m = UNIT_PREFIXES[i];
         int ix = input.indexOf(m.first);
         if(ix != -1)
         {
            // Only the text before the prefix is kept as the number: in "2,5k", 'k' is found at
            // index 3, giving multiplier 1000 and number text "2,5".
            split = new Pair<>(m.second, input.substring(0, ix));
            break;
         }
      }
      if(split == null)
         split = new Pair<>(1.0f, input);

      float units = split.first;
      String numString = split.second;

      /// fix decimal separator for floats
      numString = numString.replace(',', '.');
      try
      {
         Float value = Float.parseFloat(numString);
         value *= units;
         // The scaled number passes through fromDisplay, GeoMath.clamp and quantize, and
         // fromNormalized then gives the stored value; "2.5" times 1000 enters this chain as 2500.
         value = GeoMath.clamp(converter.fromDisplay(value));
         float g = converter.quantize(value);
         float sec = converter.fromNormalized(g);
         source.setValue(sec,this);
         return true;
      }
      catch(Exception e) {}

      return false;
   }
}
