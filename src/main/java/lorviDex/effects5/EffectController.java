/*
 * Abstract base that holds the console host for preset managers and declares how an effect is
 * added and how a preset replaces one at an index.
 */
package lorviDex.effects5;

import lorviDex.encoder.ValueWriter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.message.SignalMessage;

public abstract class EffectController {
   protected final ConsoleBase<?> host;

   public EffectController(ConsoleBase<?> host) {
      this.host = host;
   }

   /**
    * Returns without sending while the engine is stopped; otherwise the connection must be a
    * ValueWriter, or the cast throws ClassCastException.
    */
   private void sendSlotUpdate(int id, byte kind, byte variant, int value) {
      if (this.host.isEngineStopped()) {
         return;
      }

      ValueWriter writer = (ValueWriter)this.host.getConnection();
      SignalMessage message;
      (message = ValueWriter.createRecord(id)).kind = kind;
      message.variant = variant;
      message.value = value;
      writer.sendRecord(message);
   }

   public abstract void applyEffect(Effect effect);

   public abstract void setEffectAt(int index, PresetManager.Preset preset);
}
