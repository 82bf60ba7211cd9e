/*
 * Target for one model name bound to a mixer: it reports that name, creates an IliveConsole that
 * refers back to this target, and lists the two versions, 1.94 and 1.95, that it accepts.
 */
package lorviDex.ilive;

import lorviDex.consoles.IliveConsole;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

public final class IliveInput extends Target2 {
   private final String name;

   public IliveInput(Mixer mixer, String name) {
      super(mixer);
      this.name = name;
   }

   @Override
   public final String getModelName() {
      return this.name;
   }

   @Override
   public final ConsoleBase<?> createConsole() {
      return new IliveConsole(this);
   }

   @Override
   public final VersionLike[] getVersions() {
      return new VersionLike[]{Version.of(1, 94), Version.of(1, 95)};
   }
}
