/*
 * Target for the Si Performer model. It gives the model name, creates a PerformerConsole bound to
 * this target, and returns a fresh array on each call that holds one supported version, 2.0.
 */
package lorviDex.siperformer;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.Mixer;
import lorviDex.performer.PerformerConsole;
import lorviDex.target.Target2;
import lorviDex.version.Version;
import lorviDex.version.VersionLike;

/**
 * Target factory for Si Performer.
 */
public final class SiPerformerModule extends Target2
{
  public SiPerformerModule( Mixer mixer )
  {
    super( mixer );
  }


  @Override
  public final String getModelName()
  {
    return "Si Performer";
  }


  @Override
  public final ConsoleBase<?> createConsole()
  {
    return new PerformerConsole( this );
  }


  @Override
  public final VersionLike[] getVersions()
  {
    return new VersionLike[] { Version.of( 2, 0 ) };
  }
}
