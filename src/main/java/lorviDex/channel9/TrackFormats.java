package lorviDex.channel9;

import lorviDex.choice.Choices;
import lorviDex.processing.ProcessingContext;

/**
 * The value types a track's builders give its parameters, under the names they read them by,
 * taken from the console's processing table.
 */
public final class TrackFormats
{
  /** EQ band gain. */
  public final Choices gain;
  /** EQ band frequency. */
  public final Choices frequency;
  /** EQ band Q. */
  public final Choices quality;
  /** Fader level. */
  public final Choices level;
  /** The wider fader level of a pre-fader point; null, as the table gives none. */
  public final Choices wideLevel = null;
  /** Balance (pan). */
  public final Choices balance;

  public TrackFormats(ProcessingContext controls)
  {
    gain = controls.gainRange;
    frequency = controls.frequencyScale;
    quality = controls.eqQ;
    level = controls.level;
    balance = controls.pan;
  }
}
