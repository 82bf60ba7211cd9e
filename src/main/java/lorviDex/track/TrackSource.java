package lorviDex.track;

public class TrackSource {
}
