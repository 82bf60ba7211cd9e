/*
 * Decodes binary meter frames into observable values on a console model and keeps the subscription
 * table in step with the routes that want them. Each RouteEntry pairs a flag mask with a handler
 * and a set of sections. addRoute, start and startEnvelopes register entries in the SectionTable
 * and flush the rebuilt table to the channel and the meter cache. onData reads a flag word and
 * runs each matching handler in registration order, all reading one shared BitReader, so each
 * handler's reads must match its block's layout for later handlers to stay aligned. A
 * BlockStrategy, picked once from the mV2 setting, fixes the per-channel layout.
 */
package lorviDex.meters3;

import lorviDex.binding7.Row;
import lorviDex.binding7.Track;
import lorviDex.bytes.BitReader;
import lorviDex.meters4.MeterCache;
import lorviDex.channel14.OutputRouting;
import lorviDex.channel14.Routing;
import lorviDex.channel5.Channel;
import lorviDex.channelstrip2.AbstractBandSection;
import lorviDex.document.Document2;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectModule;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.net2.IoChannel;
import lorviDex.net2.TcpIo;
import lorviDex.observe.Property;
import lorviDex.routing.BusRouteConfig;
import lorviDex.sendqueue.SendQueue;
import lorviDex.table.SectionTable;
import lorviDex.table.SectionTable.Section;
import lorviDex.util.ArrayUtil;
import lorviDex.util.Callbacks.ValueAction;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageRouter implements PacketListener {
   private final ConsoleBase<?> config;
   private final IoChannel sender;
   /**
    * Shared read cursor for the current frame; package-visible so the strategies can read raw
    * shorts from it.
    */
   final BitReader buffer;
   private final Routing routingTable;
   private final OutputRouting routeIndex;
   private final EffectChain<?> sourceTable;
   private final MeterCache outputSink;
   /**
    * Holds the sections of every registered entry; its build output is what flush sends.
    */
   private final SectionTable filter;
   /**
    * Copy-on-write, so removeFlags can remove while iterating and onData walks a stable snapshot.
    */
   private final List<RouteEntry> routes;
   private final BlockStrategy strategy;
   /**
    * Set by start so the core entry is registered once; only reset clears it.
    */
   private boolean enabled;
   /**
    * Bound to applyCoreBlocks; both strategies use it as the handler of their mask-1 entry.
    */
   protected final ValueAction<Integer> routeSelector;

   public MessageRouter(ConsoleBase<?> config, TcpIo sender, SendQueue sendQueue) {
      this.buffer = new BitReader(0);
      this.filter = new SectionTable();
      this.routes = new CopyOnWriteArrayList<RouteEntry>();
      this.enabled = false;
      this.routeSelector = this::applyCoreBlocks;
      this.config = config;
      this.sender = sender;
      this.outputSink = new MeterCache(sendQueue);
      this.sourceTable = config.effects;
      this.routingTable = (Routing)(config.outbox.find("routing"));
      this.routeIndex = config.timer.find(OutputRouting.class);
      // The layout is fixed for this instance, since the mV2 setting (default false) is read only
      // here.
      if (config.getContext().getSettings().getBoolean("mV2", false)) {
         this.strategy = new V2Strategy(this);
      } else {
         this.strategy = new LegacyStrategy(this);
      }
   }

   @Override
   public final void onData(byte[] data) {
      this.buffer.load(data);
      int flags = this.buffer.readFlags();

      // Iteration follows registration order, which is the order handlers consume the buffer; an
      // entry whose mask misses the flags reads nothing.
      for (RouteEntry entry : this.routes) {
         if ((flags & entry.mask) != 0) {
            entry.handler.exec(flags);
         }
      }
   }

   final void refreshSamples(int flags) {
      if (this.config.rta != null) {
         Property property;
         // The spectrum array is overwritten in place, one sample per element, then handed back to
         // the property through setValue.
         float[] samples = (float[])(property = this.config.rta.spectrum).getValue();

         for (int i = 0; i < samples.length; ++i) {
            samples[i] = this.nextSample();
         }

         property.setValue(samples, (Object)null);
      }
   }

   /**
    * Reads the mask-1 block: five buses in the same order as the strategy's sections, then the DCA
    * channels, which carry only the four curve samples each.
    */
   private void applyCoreBlocks(int flags) {
      MixerBase model = this.config.model;
      Channel[] channels = this.config.channels;
      this.applyRange(model.inputBus);
      this.applyRange(model.auxBus);
      this.applyRange(model.mixBus);
      this.applyRange(model.mainBus);
      this.applyRange(model.matrixBus);

      for (int i = 0; i < model.dcaBus.count; ++i) {
         this.applyChannels(channels[i + model.dcaBus.offset]);
      }

   }

   private void applyRange(BusRouteConfig range) {
      int start = range.offset;
      int count = range.count;
      Channel[] channels = this.config.channels;

      for (int i = 0; i < count; ++i) {
         this.strategy.applyBlocks(channels[i + start]);
      }

   }

   /**
    * The group id sits in flag bits 3 to 8 (504 is 63 << 3), so flags 24 give group 3.
    */
   private void routeGroups(int flags) {
      int group;
      // 63 in the mask means no group
      if ((group = (flags & 504) >> 3) == 63) {
         group = 0;
      }

      // An id past the row count reads nothing from the buffer.
      if (group < this.routingTable.routeTree.rowCount()) {
         Row row = this.routingTable.routeTree.getRow(group);

         for (int i = 0; i < row.cells.size(); ++i) {
            ((Track)row.cells.get(i)).pipeline.setValue(this.nextSample());
         }

      }
   }

   private void routeTiles(int flags) {
      int group;
      // Bits 9 to 14 hold the tile group, so 32256 is 63 << 9; as in routeGroups, id 0 is still
      // routed here.
      if ((group = (flags & 32256) >> 9) == 63) {
         group = 0;
      }

      // Tile rows come from the OutputRouting tree, not the routing table used by routeGroups.
      if (group < this.routeIndex.routeTree.rowCount()) {
         Row row = this.routeIndex.routeTree.getRow(group);

         for (int i = 0; i < row.cells.size(); ++i) {
            ((Track)row.cells.get(i)).pipeline.setValue(this.nextSample());
         }

      }
   }

   /**
    * Reads four samples in this fixed order; both strategies and the DCA loop rely on it.
    */
   final void applyChannels(Channel channel) {
      channel.curveIn.setValue(this.nextSample());
      channel.curveOut.setValue(this.nextSample());
      channel.curveInAlt.setValue(this.nextSample());
      channel.curveOutAlt.setValue(this.nextSample());
   }

   private void applyEnvelopes(int flags) {
      if (this.sourceTable != null) {
         // param runs across modules, so module i fills parameterArray[6i] to [6i+5], and each
         // module consumes ten shorts.
         int param = 0;

         for (int i = 0; i < this.sourceTable.modules.length; ++i) {
            EffectModule module = this.sourceTable.modules[i];
            module.inputPorts[0].setValue(this.nextSample());
            module.inputPorts[1].setValue(this.nextSample());
            module.outputPorts[0].setValue(this.nextSample());
            module.outputPorts[1].setValue(this.nextSample());

            for (int j = 0; j < 6; ++j) {
               // Parameters are stored as raw shorts, not scaled like nextSample.
               this.sourceTable.parameterArray[param++].setValue(this.buffer.readShort());
            }
         }

      }
   }

   /**
    * Treats each short as fixed point with eight fraction bits: raw 384 gives 1.5.
    */
   final float nextSample() {
      return (float)this.buffer.readShort() / 256.0F;
   }

   /**
    * Type 0 subscribes a group and type 1 a tile group; args are id and count, and any other
    * length or type is ignored.
    */
   @Override
   public final void addRoute(int type, int... args) {
      if (type == 0) {
         if (args.length != 2) {
            return;
         } else {
            int id = normalizeId(args[0]);
            int count = args[1];
            // The section carries the id in the same bits as the flag word, with count - 1: id 2
            // gives 16, id 0 gives 504, and ids above 63 keep only their low six bits.
            this.addEntries(new RouteEntry[]{new RouteEntry(504, this::routeGroups, new Section(id << 3 & 504, (byte)-89, count - 1, 1))});
         }
      } else if (type == 1) {
         if (args.length != 2) {
            return;
         } else {
            int id = normalizeId(args[0]);
            int count = args[1];
            // Same scheme in bits 9 to 14: id 1 gives 512.
            this.addEntries(new RouteEntry[]{new RouteEntry(32256, this::routeTiles, new Section(id << 9 & 32256, (byte)-88, count - 1, 1))});
         }
      }
   }

   /**
    * Only args[0] is read; the id is encoded as in addRoute and passed to removeFlags, which drops
    * entries and sections by bit overlap.
    */
   @Override
   public final void removeRoute(int type, int... args) {
      if (type == 0) {
         if (args.length == 0) {
            return;
         } else {
            this.removeFlags(normalizeId(args[0]) << 3 & 504);
         }
      } else if (type == 1) {
         if (args.length == 0) {
            return;
         } else {
            this.removeFlags(normalizeId(args[0]) << 9 & 32256);
         }
      }
   }

   // Id 0 is encoded as 63 in the route mask.
   private static int normalizeId(int id) {
      if (id == 0) {
         id = 63;
      }

      return id;
   }

   /**
    * Registers the strategy's core entry and, when an RTA model exists, a mask-2 spectrum entry
    * after it; this runs again only after reset clears enabled.
    */
   @Override
   public final void start(boolean flag) {
      if (!this.enabled) {
         this.enabled = true;
         MixerBase model = this.config.model;
         RouteEntry[] entries = this.strategy.createRoutes(model);
         if (this.config.rta == null) {
            this.addEntries(entries);
         } else {
            this.addEntries(ArrayUtil.concat(entries, new RouteEntry[]{new RouteEntry(2, this::refreshSamples, new Section(2, (byte)-86, 0, 0))}));
         }

      }
   }

   /**
    * Adds a mask-4 entry whose section count is the number of effect modules.
    */
   @Override
   public final void startEnvelopes() {
      this.addEntries(new RouteEntry[]{new RouteEntry(4, this::applyEnvelopes, new Section(4, (byte)-90, 0, this.config.effects.moduleList.size()))});
   }

   /**
    * Removes only the envelope entry (mask 4); core, spectrum, group and tile entries stay.
    */
   @Override
   public final void stop() {
      this.removeFlags(4);
   }

   @Override
   public final void onEvent(int event) {
   }

   @Override
   public final void onPause() {
   }

   @Override
   public final void onResume() {
   }

   /**
    * Clears routes and sections without flushing, so nothing is sent until the next add or remove;
    * start can then register the core entry again.
    */
   @Override
   public final void reset() {
      this.enabled = false;
      this.routes.clear();
      this.filter.sections.clear();
   }

   // Stops at the first entry the table rejects, without flushing.
   private void addEntries(RouteEntry... entries) {
      for (RouteEntry entry : entries) {
         if (!this.filter.addSections(entry.routes)) {
            return;
         }

         // An entry is kept only once the table has accepted its sections, so routes and filter
         // stay in step.
         this.routes.add(entry);
      }

      this.flush();
   }

   private void removeFlags(int mask) {
      // Removing during iteration is allowed because the copy-on-write iterator walks a snapshot.
      for (RouteEntry entry : this.routes) {
         if ((entry.mask & mask) != 0) {
            this.routes.remove(entry);
         }
      }

      // Sections are filtered by the same mask and the rebuilt table is sent.
      this.filter.filterFlags(mask);
      this.flush();
   }

   /**
    * build yields two frames: the first is sent on the channel, the second is stored in meter
    * cache slot 0.
    */
   private void flush() {
      byte[][] frames = this.filter.build();
      this.sender.send(frames[0]);
      this.outputSink.storeFrame(0, frames[1]);
   }

   /**
    * Fixes how many values each bus channel consumes and which sections the core entry subscribes
    * to; the two must agree.
    */
   protected interface BlockStrategy {
      void applyBlocks(Channel channel);

      RouteEntry[] createRoutes(MixerBase model);
   }

   /**
    * mask selects the frames whose flag word runs handler; routes are the sections registered for
    * it in the table.
    */
   protected static final class RouteEntry {
      public final Section[] routes;
      public final int mask;
      public final ValueAction<Integer> handler;

      RouteEntry(int mask, ValueAction<Integer> handler, Section... routes) {
         this.routes = routes;
         this.mask = mask;
         this.handler = handler;
      }
   }

   static final class LegacyStrategy implements BlockStrategy {
      private final MessageRouter router;

      private LegacyStrategy(MessageRouter router) {
         this.router = router;
      }

      /**
       * Eight samples per channel: four curves, two gate and two dynamics. Gate and dynamics
       * values are read even when the section is null, keeping the buffer aligned for the next
       * channel.
       */
      @Override
      public final void applyBlocks(Channel channel) {
         this.router.applyChannels(channel);
         Document2 gate = channel.gate;
         float gateFirst = this.router.nextSample();
         float gateSecond = this.router.nextSample();
         if (gate != null) {
            gate.level.setValue(gateFirst);
            gate.meter.setValue(gateSecond);
         }

         Document2 dynamics = channel.dynamics;
         float dynamicsFirst = this.router.nextSample();
         float dynamicsSecond = this.router.nextSample();
         if (dynamics != null) {
            dynamics.level.setValue(dynamicsFirst);
            dynamics.meter.setValue(dynamicsSecond);
         }

      }

      @Override
      public final RouteEntry[] createRoutes(MixerBase model) {
         // One mask-1 entry whose sections use byte codes -96 to -91, with counts from the bus
         // sizes, in the order applyCoreBlocks reads them.
         return new RouteEntry[]{
                 new RouteEntry(1, this.router.routeSelector, new Section(1, (byte)-96, 0, model.inputBus.count), new Section(1, (byte)-95, 0, model.auxBus.count), new Section(1, (byte)-94, 0, model.mixBus.count), new Section(1, (byte)-93, 0, model.mainBus.count), new Section(1, (byte)-92, 0, model.matrixBus.count), new Section(1, (byte)-91, 0, model.dcaBus.count)
         )
         };
      }
   }

   static final class V2Strategy implements BlockStrategy {
      private final MessageRouter router;

      private V2Strategy(MessageRouter router) {
         this.router = router;
      }

      /**
       * Eleven shorts per channel: four curves, two gate samples, one raw gate band value, two
       * dynamics samples, one raw dynamics band value and one skipped sample.
       */
      @Override
      public final void applyBlocks(Channel channel) {
         this.router.applyChannels(channel);
         Document2 gate = channel.gate;
         float gateFirst = this.router.nextSample();
         float gateSecond = this.router.nextSample();
         // Band values are read as raw shorts, without the 1/256 scaling.
         float gateBand = this.router.buffer.readShort();
         if (gate != null) {
            gate.level.setValue(gateFirst);
            gate.meter.setValue(gateSecond);
            if (gate instanceof AbstractBandSection) {
               ((AbstractBandSection)gate).sourceCache.setValue(gateBand);
            }
         }

         Document2 dynamics = channel.dynamics;
         float dynamicsFirst = this.router.nextSample();
         float dynamicsSecond = this.router.nextSample();
         float dynamicsBand = this.router.buffer.readShort();
         // Read and discarded to move the cursor past this value.
         this.router.nextSample();
         if (dynamics != null) {
            dynamics.level.setValue(dynamicsFirst);
            dynamics.meter.setValue(dynamicsSecond);
            if (dynamics instanceof AbstractBandSection) {
               ((AbstractBandSection)dynamics).sourceCache.setValue(dynamicsBand);
            }
         }

      }

      @Override
      public final RouteEntry[] createRoutes(MixerBase model) {
         // Same shape as the legacy entry with codes -85 to -81; the DCA section keeps -91,
         // matching the unchanged four-sample DCA read.
         return new RouteEntry[]{
                 new RouteEntry(1, this.router.routeSelector, new Section(1, (byte)-85, 0, model.inputBus.count), new Section(1, (byte)-84, 0, model.auxBus.count), new Section(1, (byte)-83, 0, model.mixBus.count), new Section(1, (byte)-82, 0, model.mainBus.count), new Section(1, (byte)-81, 0, model.matrixBus.count), new Section(1, (byte)-91, 0, model.dcaBus.count)
         )
         };
      }
   }
}
