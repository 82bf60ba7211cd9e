package lorviDex.channel9;

/**
 * Paths of a track's send and return switches. No table gives their codes, so they take the
 * plainest form: "sends/slot/n" and "returns/slot/n", with the track's current slot.
 */
public final class TrackPaths
{
  private final TrackBase<?, ?> track;

  public TrackPaths(TrackBase<?, ?> track)
  {
    this.track = track;
  }

  /** Path of send switch n of the track. */
  public String sendPath(int n)
  {
    // The slot is read on each call: slot 2 with n 5 gives "sends/2/5".
    return "sends/" + track.slot + "/" + n;
  }

  /** Path of return switch n of the track. */
  public String returnPath(int n)
  {
    // The slot is read on each call: slot 2 with n 5 gives "returns/2/5".
    return "returns/" + track.slot + "/" + n;
  }
}
