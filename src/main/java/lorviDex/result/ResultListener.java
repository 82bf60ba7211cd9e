/*
 * Callback that hands a result view a track, an optional row, a slot and the console.
 */
package lorviDex.result;

import lorviDex.binding7.Row;
import lorviDex.binding7.Track;
import lorviDex.mixer7.ConsoleBase;

public interface ResultListener
{
  void onResultBound(Track track, Row<?> row, int slot, ConsoleBase<?> console);
}
