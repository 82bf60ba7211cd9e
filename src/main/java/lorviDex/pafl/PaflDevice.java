/*
 * Models the bus layout and fitted slots of one console model. The constructor sets the bus counts
 * and links buses so that inputs and groups feed mixes, groups, sends and matrices. It also makes
 * several buses share one route list by assigning the same routes object. It then calls applyMode,
 * parse with a built-in byte array, and layout, in that order. parse fills slots, one per entry
 * that slotCount gives for the model name, and builds status from bytes that follow them.
 * applyMode sets the main bus count and, for some modes, adds extra links to the mains.
 */
package lorviDex.pafl;

import lorviDex.bytes.ByteReader;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.mixer7.PaletteSource;
import lorviDex.palette.BasicPalette;
import lorviDex.routing.BusRouteConfig;
import lorviDex.params3.ParamSectionList;

import java.util.ArrayList;
import java.util.List;

public final class PaflDevice extends ChannelLayout {
   public List<PaflSlot> slots = new ArrayList();
   public PaflConfig status;
   private final String modelName;

   public PaflDevice(String modelName) {
      this.modelName = modelName;
      this.currentSection = new BusRouteConfig("PAFL", "PAFL", -1, true);
      this.currentSection.count = 1;
      this.inputBus.count = 64;
      this.dcaBus.count = 16;
      this.inputBus.link(this.mixBus);
      this.inputBus.link(this.mix);
      this.inputBus.link(this.groupBus);
      this.inputBus.link(this.group);
      this.inputBus.link(this.fxSendBus);
      this.inputBus.link(this.fxSend);
      // Effects returns share the input bus route instead of owning one.
      this.fxReturnBus
         .routes = this.inputBus.routes;
      this.groupBus.link(this.mixBus);
      this.groupBus.link(this.mix);
      this.groupBus.link(this.matrixBus);
      this.groupBus.link(this.matrix);
      // Groups share groupBus's routes, just as the effects returns share inputBus's above.
      this.group.routes = this.groupBus.routes;
      this.mainBus.link(this.matrixBus);
      this.mainBus.link(this.matrix);
      // Mixes share the main route, so an applyMode change on the mains also affects them.
      this.mixBus.routes = this.mainBus.routes;
      this.mix.routes = this.mainBus.routes;
      this.indexer = new ParamSectionList(this);
      // These counts are set only here; neither applyMode nor parse changes them.
      this.fxReturnBus.count = 8;
      this.groupBus.count = 4;
      this.group.count = 2;
      this.fxSendBus.count = 2;
      this.fxSend.count = 2;
      this.mixBus.count = 2;
      this.mix.count = 2;
      this.matrixBus.count = 4;
      this.matrix.count = 2;
      // Mode 1 sets stereo main width.
      this.applyMode(1);
      // parse reads one byte per slot, then nine more bytes and two skips, so this array must be
      // long enough for the model's slot count.
      this.parse(
         new byte[]{
            40, 40, 40, 40, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
         }
      );
      // layout runs last, once counts, mode, slots and status are all set.
      this.layout();
   }

   @Override
   public final PaletteSource createRouting() {
      return new BasicPalette();
   }

   @Override
   public final int getInputCount() {
      return 64;
   }

   @Override
   public final int getOutputCount() {
      return 32;
   }

   @Override
   public final int getBusCount() {
      return 1;
   }

   @Override
   public final int getFxCount() {
      return 30;
   }

   @Override
   public final int getGroupCount() {
      return 16;
   }

   @Override
   public final int getMonitorCount() {
      return 8;
   }

   @Override
   public final int getSendCount() {
      return 4;
   }

   /**
    * Mode picks main width and count; only modes 2, 3 and 5 turn on the secondary links. An unknown
    * mode keeps the current width and count but still clears the sides flag.
    */
   public final void applyMode(int mode) {
      // Cleared on every call so that a previous mode's flag does not carry over.
      this.sidesEnabled = false;
      // Where a case assigns twice, the second value is the one kept: mode 0 and mode 8 leave 2,
      // and modes 2, 3, 4, 7 and 9 leave 4.
      switch (mode) {
         case 0:
            this.mainBus.count = 1;
            this.mainBus.count = 2;
            break;
         case 1:
            this.mainBus.count = 2;
            break;
         case 2:
         case 3:
            this.mainBus.count = 3;
            this.mainBus.count = 4;
            this.sidesEnabled = true;
            break;
         case 4:
         case 7:
         case 9:
            this.mainBus.count = 3;
            this.mainBus.count = 4;
            break;
         case 5:
            this.mainBus.count = 4;
            this.mainBus.count = 4;
            this.sidesEnabled = true;
            break;
         case 6:
            this.mainBus.count = 4;
            this.mainBus.count = 4;
            break;
         case 8:
            this.mainBus.count = 0;
            this.mainBus.count = 2;
      }

      // Inputs and groups take the mains as their source in every mode; the extra links below are
      // added only when sidesEnabled is set.
      this.inputBus.setSource(this.mainBus);
      this.groupBus.setSource(this.mainBus);
      if (this.sidesEnabled) {
         this.inputBus.link(this.mainBus);
         this.groupBus.link(this.mainBus);
      }
   }

   public final void parse(byte[] data) {
      ByteReader reader = new ByteReader(data);
      // The count depends on modelName, which the constructor assigns before it calls parse.
      int count = this.slotCount();
      // Old slots are dropped, so each parse replaces the list rather than adding to it.
      this.slots.clear();

      for (int index = 0; index < count; index++) {
         // Masking keeps codes in 0 to 255, so a byte such as 254 is not read as negative.
         PaflSlot slot = new PaflSlot(reader.readByte() & 255, index);
         this.slots.add(slot);
      }

      // Of the eleven reads and skips after the slot codes, only the second, ninth and tenth
      // values are kept; the rest only advance the reader.
      reader.readByte();
      int modeCode = reader.readByte() & 255;
      reader.readByte();
      reader.skip();
      reader.skip();
      reader.readByte();
      reader.readByte();
      reader.readByte();
      int inputCode = reader.readByte() & 255;
      int outputCode = reader.readByte() & 255;
      reader.readByte();
      // status is rebuilt on every parse from the mode, input and output codes.
      this.status = new PaflConfig(modeCode, inputCode, outputCode);
   }

   private int slotCount() {
      // Unknown names fall to the default of 10, the same as iDR10, and a null name throws
      // NullPointerException. For example, iDR32 gives 4, so parse reads 4 slot bytes.
      switch (this.modelName) {
         default:
            return 10;
         case "iDR48":
            return 6;
         case "iDR32":
            return 4;
         case "iDR16":
            return 2;
         case "iDR0":
            return 0;
         case "iDR10":
            return 10;
         case "iDR64":
            return 8;
      }
   }

   @Override
   public final String getLabel() {
      return "ilive";
   }
}
