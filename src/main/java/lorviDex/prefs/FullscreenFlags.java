package lorviDex.prefs;

import lorviDex.annotations.FieldOption;

/**
 * Keeps one fullscreen flag per region index in an array that grows on demand.
 */
public final class FullscreenFlags {
  @FieldOption(description = "fullscreen")
  private boolean[] fullscreen = new boolean[2];

  /**
   * Reading any index outside the array, negative ones included, gives false.
   */
  public final boolean isFullscreen(int region) {
    if (region >= 0 && region < fullscreen.length)
      return fullscreen[region];
    return false;
  }

  public final void setFullscreen(int region, boolean enabled) {
    // The array grows to exactly region + 1 and keeps the old flags. A negative region still
    // reaches the assignment and throws ArrayIndexOutOfBoundsException.
    if (region >= fullscreen.length) {
      boolean[] f = new boolean[region + 1];
      System.arraycopy(fullscreen, 0, f, 0, fullscreen.length);
      fullscreen = f;
    }

    fullscreen[region] = enabled;
  }
}
