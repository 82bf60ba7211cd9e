/*
 * Contract for applying a preset's processing data to a console, with a validation step that may
 * reject the data.
 */
package lorviDex.processing2;

import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.mixer7.ConsoleBase;

public interface ProcessingHandler {

  boolean isActive();

  void applyProcessing(boolean skip, ConsoleBase<?> console, int mixerId, DevsonObject data, DevsonObject meta);

  void validateProcessing(int sourceId, int targetId, DevsonObject data) throws DevsonException;

  /**
   * True only when the console's current mixer id equals the given one.
   */
  default boolean matchesMixer(ConsoleBase<?> console, int mixerId) {
    if (console.getContext().mixer.getId() == mixerId)
      return true;
    else
      return false;
  }
}
