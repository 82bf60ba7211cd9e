/*
 * Describes one console family to the rest of the program by overriding AbstractMixer's hooks with
 * fixed answers: numeric ids, a protocol string, a discovery object, version parsing, section
 * names and a list of mix choices. getFirmwares wraps the inherited mixer and a caller-given model
 * name in a single IliveInput target, which in turn creates the console. Every method returns a
 * constant or a newly built object, so the class keeps no state of its own.
 */
package lorviDex.ilive;

import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.commands.CommandSet;
import lorviDex.meter.MeteringDriver;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.choice.ChoiceOption;
import lorviDex.pafl3.PaflFollow;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

import java.util.ArrayList;

public final class IliveDevice extends AbstractMixer {
   public IliveDevice() {
      super("iLive");
   }

   @Override
   public final int getId() {
      return 17;
   }

   @Override
   public final String getProtocol() {
      return "ah_ilive";
   }

   @Override
   public final int getBrandId() {
      return 1;
   }

   @Override
   public final AbstractDiscovery createDiscovery(DevsonObject source) {
      return new MeteringDriver(source);
   }

   @Override
   public final VersionLike getProtocolMap(String text) {
      return Version.parse(text, 2, 10);
   }

   @Override
   public final String[] getSections() {
      // Only the first of the six names from getSectionNames is offered as a section.
      return new String[]{"iDR64"};
   }

   @Override
   public final String[] getSectionNames() {
      return new String[]{"iDR64", "iDR48", "iDR32", "iDR16", "iDR0", "iDR10"};
   }

   @Override
   public final ChoiceOption<String>[] getSectionStrings() {
      // Builds 45 choices: Mix 1 to 30 take values 0 to 29, and Stereo Mix 1 to 15 take 31 to 45.
      // For example, Stereo Mix 1 gets 1 + 30 = 31, so the value 30 is left unused.
      ArrayList options = new ArrayList();

      for (int mix = 1; mix <= 30; mix++) {
         options.add(ChoiceOption.of("Mix " + mix, mix - 1));
      }

      for (int stereoMix = 1; stereoMix <= 15; stereoMix++) {
         options.add(ChoiceOption.of("Stereo Mix " + stereoMix, stereoMix + 30));
      }

      return (ChoiceOption<String>[])options.toArray(new ChoiceOption[0]);
   }

   @Override
   public final CommandSet getCommands() {
      return new PaflFollow();
   }

   @Override
   public final String getKey() {
      return "ilive";
   }

   @Override
   public final Target2[] getFirmwares(String name) {
      // Each call yields exactly one target, named by the caller; the versions it accepts are
      // listed in IliveInput.
      return new Target2[]{new IliveInput(this.mixer, name)};
   }
}
