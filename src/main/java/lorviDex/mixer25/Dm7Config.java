/*
 * Describes the console model's bus layout: the input, mix, main, matrix and DCA bus counts, which
 * buses link to which, its color palette and its label. The constructor picks counts from the
 * hub's model name, links the buses, then lays them out.
 */
package lorviDex.mixer25;

import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PaletteProvider;
import lorviDex.target.Target2;

import java.util.ArrayList;
import java.util.List;

public final class Dm7Config extends MixerBase {
   public int channels = 32;

   public Dm7Config(Target2 hub) {
      this.inputBus.count = 120;
      // A "DM7C" hub gets 72 inputs and 16 channels instead of 120 and 32.
      if (hub.getModelName().equals("DM7C")) {
         this.inputBus.count = 72;
         this.channels = 16;
      }

      this.mixBus.count = 48;
      this.mainBus.count = 4;
      this.matrixBus.count = 12;
      this.dcaBus.count = 24;
      // Inputs link to the mix and matrix buses, and the mix and main buses link to the matrix
      // buses.
      this.inputBus.link(this.mixBus);
      this.inputBus.link(this.matrixBus);
      this.mixBus.link(this.matrixBus);
      this.mainBus.link(this.matrixBus);
      // layout runs last, once every count and link is in place.
      this.layout();
   }

   @Override
   public final List<BusRouteConfig> getBuses() {
      // Builds a new list on each call, in input, mix, main, matrix, DCA order.
      List buses = new ArrayList();
      buses.add(this.inputBus);
      buses.add(this.mixBus);
      buses.add(this.mainBus);
      buses.add(this.matrixBus);
      buses.add(this.dcaBus);
      return buses;
   }

   @Override
   public final PaletteProvider createRouting() {
      return new MixerColors();
   }

   @Override
   public final String getLabel() {
      return "yamaha-dm7";
   }
}
