/*
 * Declares a surface state made of an active flag, a mode, a level and an array of labelled
 * options.
 */
package lorviDex.surface3;

import lorviDex.choice.ChoiceOption;

public interface SurfaceState {
  void setActive(boolean flag);

  boolean isActive();

  void setMode(int mode);

  int getMode();

  ChoiceOption<String>[] getLabels();

  void setLevel(int level);

  int getLevel();
}
