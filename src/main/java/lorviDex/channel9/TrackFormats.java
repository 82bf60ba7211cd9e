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
  /**
   * The wider fader level of a pre-fader point: the table gives none, so it takes its neighbour's,
   * the fader level (a null type threw where the level is shown, e.g. the overview's delay header).
   */
  public final Choices wideLevel;
  /** Balance (pan). */
  public final Choices balance;

  public TrackFormats(ProcessingContext controls)
  {
    // Each field takes the table's entry as given; a null entry stays null here.
    gain = controls.gainRange;
    frequency = controls.frequencyScale;
    quality = controls.eqQ;
    level = controls.level;
    // The same object as level. If the source of level changes, change this line with it, or the
    // two drift apart.
    wideLevel = controls.level;
    balance = controls.pan;
  }
}
