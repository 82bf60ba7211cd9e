/*
 * A handler that reports itself active yet ignores every preset's processing: applying and
 * validating both return at once without reading or changing anything.
 */
package lorviDex.processing2;

import lorviDex.devson.DevsonObject;
import lorviDex.mixer7.ConsoleBase;

public final class NoOpProcessingHandler implements ProcessingHandler {
  @Override
  public final boolean isActive() {
    return true;
  }

  @Override
  public final void applyProcessing(boolean skip, ConsoleBase<?> console, int mixerId, DevsonObject data,
      DevsonObject meta) {
  }

  @Override
  public final void validateProcessing(int sourceId, int targetId, DevsonObject data) {
  }
}
