/*
 * Copy handler that remembers one source channel and pastes its sections onto other channels of
 * the owning console. setSource must be called before pasteTo, because -1 means no source has been
 * chosen.
 */
package lorviDex.selection;

import lorviDex.callback.PairHandler;
import lorviDex.copy.CopyHandler;
import lorviDex.surface.SectionEntry;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.preset2.RestoreException;
import lorviDex.settings4.SettingsError;
import lorviDex.surface.ChannelSections;

import java.util.List;

public final class Selection implements CopyHandler {
  private final ConsoleBase<?> owner;
  /**
   * Holds -1 until setSource is called; hasSource tests against it.
   */
  private int selectedIndex = -1;
  public boolean selected = false;

  public Selection(ConsoleBase<?> owner) {
    this.owner = owner;
  }

  @Override public final boolean isReadOnly() {
    return false;
  }

  @Override public final SectionEntry[] getSections() {
    // Each built section is cast to SectionEntry, so buildSections must return only those.
    var list = ChannelSections.buildSections();
    var result = new SectionEntry[list.size()];
    for (int i = 0; i < list.size(); ++i) {
      result[i] = (SectionEntry) list.get(i);
    }
    return result;
  }

  @Override public final boolean isSelected() {
    return selected;
  }

  @Override public final boolean hasSource() {
    return selectedIndex != -1;
  }

  @Override public final void setSource(int selectedChannel) {
    this.selectedIndex = selectedChannel;
  }

  @Override public final void pasteTo(List<Integer> channels, int ord) {
    var runner = new ChannelSections(owner);
    // Copies from the source channel using ord, then restores the copied metadata; a SettingsError
    // during restore is ignored and pasting goes on.
    runner.copyFrom(owner.channels[selectedIndex], ord);
    try { runner.restore(runner.getMeta()); } catch (SettingsError ignored) {}
    for (int i : channels) {
      var channel = owner.channels[i];
      // Targets are applied in list order: an interrupt stops pasting to the remaining channels,
      // while a RestoreException skips only that channel.
      try { runner.applyTo(channel, ord); } catch (InterruptedException e) {
        break;
      } catch (RestoreException ignored) {}
    }
  }

  @Override public final int getSource() {
    return selectedIndex;
  }

  @Override public final PairHandler createHandler(ConsoleBase<?> owner) {
    return null;
  }

  @Override public final boolean isEnabled() {
    return true;
  }
}
