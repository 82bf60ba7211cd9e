package lorviDex.meter;

/**
 * Supplies meter levels one after the other, in dB, as a meter frame is walked; a meter updater
 * takes one level for each meter it fills.
 */
public interface LevelSource {
	/** The next level, in dB; a source that has run out answers its floor level. */
	float nextLevel();
}
