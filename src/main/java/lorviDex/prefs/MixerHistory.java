package lorviDex.prefs;

import lorviDex.annotations.FieldOption;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Maintains the list of recent mixers. Favorites are placed at the front, and at most ten
 * non-favorites are kept. addOrMove either moves a matching entry or inserts the new one; every
 * insert ends by trimming the surplus non-favorites.
 */
public final class MixerHistory {
  @FieldOption(description = "mixers")
  public List<MixerInfo> mixers = new ArrayList<>();

  public final void addOrMove(MixerInfo info) {
    // Entries match on consoleId, hostname, and the same set of mixAccess values. The two
    // containsAll checks ignore order and duplicates.
    for (MixerInfo m : mixers)
      if (m.consoleId == info.consoleId &&
              m.mixAccess.containsAll(info.mixAccess) &&
              info.mixAccess.containsAll(m.mixAccess) &&
              Objects.equals(m.hostname, info.hostname)) {
        reposition(m);
        return;
      }

    insert(info);
  }

  public final void reposition(MixerInfo info) {
    // A favorite keeps its position.
    if (info.favorite)
      return;

    mixers.remove(info);
    insert(info);
  }

  public final void insert(MixerInfo info) {
    if (info.favorite) {
      // Favorites go to the very front, ahead of earlier favorites.
      mixers.add(0, info);
      trimNonFavorites();
      return;
    }

    int s = mixers.size();
    // A non-favorite goes to the index of the first non-favorite and so leads them. If no
    // non-favorite exists, it is appended at the end.
    for (int i = 0; i < s; i++) {
      if (!mixers.get(i).favorite) {
        mixers.add(i, info);
        trimNonFavorites();
        return;
      }
    }

    mixers.add(info);
    trimNonFavorites();
  }

  private void trimNonFavorites() {
    int count = 0;
    Iterator<MixerInfo> iterator = mixers.iterator();
    while (iterator.hasNext()) {
      MixerInfo mixerInfo = iterator.next();
      if (mixerInfo.favorite) continue;
      count++;
      // Counting from the front, the eleventh and later non-favorites are removed. These are the
      // ones moved or added least recently.
      if (count > 10) iterator.remove();
    }
  }
}
