/*
 * Builds the head-amp gain and phantom-power controls for every local and remote input, together
 * with a layout that says how the flat control list is split into blocks. build fills the list in
 * the same order as the layout names its blocks. A reader that adds up the block counts in order
 * therefore finds where each block starts.
 */
package lorviDex.headamp;

import lorviDex.channel6.TypedStrip;
import lorviDex.mixer24.MixerDevice;
import lorviDex.mixer25.Dm7Config;
import lorviDex.mixer7.PreampSettings;
import lorviDex.paths3.RackPaths;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class HeadAmpDescriptors extends TypedStrip<Pair<List<PreampSettings>, List<lorviDex.holder.Pair>>, MixerDevice> {
   private final RackPaths paths;

   public HeadAmpDescriptors(MixerDevice mixer, RackPaths paths) {
      super(mixer);
      this.paths = paths;
   }

   public final Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> build() {
      List layout = new ArrayList();
      // The first block covers the console's own inputs and is sized by the model's channel count.
      // The cast assumes the device model is a Dm7Config.
      layout.add(new lorviDex.holder.Pair(81936, ((Dm7Config)this.channel.model).channels));
      List preampSettingsList = new ArrayList<>();

      for (int index = 0; index < ((Dm7Config)this.channel.model).channels; index++) {
         preampSettingsList.add(
            new PreampSettings(
               this.createFloatControl(
                  RackPaths.omniInputPort(index) + "/HeadAmp/Gain",
                  this.channelInput.level
               ),
               this.createBoolControl(RackPaths.omniInputPort(index) + "/HeadAmp/48V", false)
            )
         );
      }

      // Then come 24 fixed blocks of 128 entries each, with ids counting up from 106496. With 32
      // local channels the list ends with 32 + 24 × 128 = 3104 entries.
      for (int index = 0; index < 24; index++) {
         layout.add(new lorviDex.holder.Pair(106496 + index, 128));

         for (int inputNum = 0; inputNum < 128; inputNum++) {
            preampSettingsList.add(
               new PreampSettings(
                  this.createFloatControl(
                     RackPaths.remoteIoInputPort(index, inputNum) + "/HeadAmp/Gain",
                     this.channelInput.level
                  ),
                  this.createBoolControl(RackPaths.remoteIoInputPort(index, inputNum) + "/HeadAmp/48V", false)
               )
            );
         }
      }

      return new Pair<>(preampSettingsList, layout);
   }
}
