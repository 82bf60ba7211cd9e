package lorviDex.meterview;

import lorviDex.refresh.RefreshRuntime;

/**
 * The meter runtime a console builds for each connection in createRuntime(): the connection
 * casts it to the meter listener it feeds with meter replies.
 */
public interface Runtime extends RefreshRuntime {
}
