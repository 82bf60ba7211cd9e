/*
 * Models the solo/monitor bus. The constructor creates each monitor property from a /config/solo
 * address, hands it to the dispatcher and arranges it in a node tree: ch, then Monitor A, then the
 * source and dim groups plus a delay block, with mono and exclusive on the root. A ConfigParser on
 * /config/solo feeds itemParsed, which writes parsed fields back into those properties. The source
 * property takes its choice list from getConverter, and changes to the exclusive flag are
 * forwarded to the console's settings helper.
 */
package lorviDex.mixer20;

import lorviDex.channel6.Params;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.delay.DelayBlock;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.group.PaneSet;
import lorviDex.mixer19.MixerAppBase;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.SettingKeys;
import lorviDex.model2.PeakValue;
import lorviDex.nodeinfo.NodeInfo;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.change.ChangeListener;
import lorviDex.parse.ConfigParser;
import lorviDex.parsing.ItemParseListener;

/**
 * Solo/monitor settings of the mixer
 */
public final class SoloSettings extends ContainerNode implements DataListener<Boolean>, ChangeListener, ItemParseListener, PaneSet {
   /**
    * Used only by dataChanged, to forward the exclusive-solo flag.
    */
   private final ConsoleBase<?> sourceMixer;

   public final Property<Float> level;
   public final Property<Float> dimAttenuation;
   public final Property<Boolean> dim;
   /**
    * Created during field initialization, so the constructor can label it and add children to it.
    */
   public final SoloChannel solo = new SoloChannel();
   public final Property<Float> sourceTrim;
   public final Property<Integer> source;
   public final Property<Boolean> mute;
   private final DelayBlock delay;

   public SoloSettings(MixerAppBase console, Dispatcher service) {
      sourceMixer = console;

      // Wrapper node keyed "ch" that holds the solo channel; it joins this node near the end of
      // the constructor.
      ContainerNode tmp = new GroupBlock();
      tmp.getProperty().key = "ch";
      solo.getProperty().label = "Monitor A";

      level = console.metering.createFloatWith("/config/solo/level", 0F, console.converters.soloLevel);
      solo.addTypedProperty(SettingKeys.MonitorKeys.MonitorDspKeys.monitorLevelKey, level);
      service.onChanged(level, 1);

      mute = console.metering.createBoolean("/config/solo/mute", false);
      solo.addTypedProperty(SettingKeys.MonitorKeys.MonitorDspKeys.monitorMuteKey, mute);
      service.onChanged(mute, 1);

      delay = new DelayBlock(console, service, 0, "/config/solo", "/delay", "/delaytime");

      ContainerNode sources = new ContainerNode();

      NodeInfo srcNode = sources.getProperty();
      srcNode.key = "src";
      srcNode.label = "Source";

      // Passing this as the choice provider ties the property's list to getConverter; the default
      // 4 is LR AFL in that list.
      source = console.metering.createIntFrom("/config/solo/source", 4, this);
      sources.addTypedProperty(Params.NameParams.source, source).showAsList();
      service.onChanged(source, 1);
      sourceTrim = console.metering.createFloatWith("/config/solo/sourcetrim", 0F, console.converters.trim);
      sources.addTypedProperty(Params.PhaseParams.trim, sourceTrim);
      service.onChanged(sourceTrim, 1);

      ContainerNode dimGroup = new ContainerNode();
      dimGroup.getProperty().key = "dim";
      dim = console.metering.createBoolean("/config/solo/dim", false);
      dimGroup.addTypedProperty(Params.enabled, dim);
      service.onChanged(dim, 1);
      dimAttenuation = console.metering.createFloatWith("/config/solo/dimatt", 0F, console.converters.dimAttenuation);
      dimGroup.addTypedProperty(Params.level, dimAttenuation);
      service.onChanged(dimAttenuation, 1);

      solo.addChild(sources, false);
      solo.addChild(dimGroup, false);
      solo.bindTo(delay, SettingKeys.MonitorKeys.MonitorDspKeys.dspKey);

      tmp.addChild(solo, false);
      addChild(tmp, false);
      // mono and exclusive are not fields. itemParsed reaches them later through
      // getAdapter(Params.mono) and getAdapterByName("exclSolo"), so those keys must stay as they
      // are.
      Property<Boolean> mono = console.metering.createBoolean("/config/solo/mono", false);
      service.onChanged(mono, 1);
      addTypedProperty(Params.mono, mono);

      Property<Boolean> exclusive = console.metering.createBoolean("/config/solo/exclusive", false);
      service.onChanged(exclusive, 1);
      addNamedProperty("exclSolo", exclusive).label = "Exclusive";

      service.register(new ConfigParser("/config/solo", this));
      // Only the exclusive flag has this listener, so dataChanged always receives that flag's
      // value.
      exclusive.addListener(this);
   }

   @Override
   public final Choices getConverter() {
      // Item values 0 to 6 must match the numbers itemParsed assigns to the parser's source
      // tokens.
      return new AssistOption("Source", new ChoiceItem[]{
            new ChoiceItem("Off", 0, 0),
            new ChoiceItem("LR Bus", 1, 1), new ChoiceItem("LR+M/C", 2, 2),
            new ChoiceItem("LR PFL", 3, 3), new ChoiceItem("LR AFL", 4, 4),
            new ChoiceItem("Aux5/6", 5, 5), new ChoiceItem("Aux 7/8", 6, 6)
      });
   }

   @Override
   public final void itemParsed(int field, String data) {
      switch(field) {
         case 1:
            // Float fields are parsed as physical values and converted to the property's internal
            // scale before storing; fields 3, 10 and 14 follow the same pattern.
            level.setValue(level.getValueType().fromPhysical(ConfigParser.parseFloat(data)), null);
            break;
         case 2:
            int src;
            // Text tokens map to getConverter's values, so "LRPFL" gives 3; any unknown token
            // falls through to 0, Off.
            switch(data) {
               case "LR":		src = 1; break;
               case "LR+C": 	src = 2; break;
               case "LRPFL": src = 3; break;
               case "LRAFL": 	src = 4; break;
               case "AUX56": 	src = 5; break;
               case "AUX78": 	src = 6; break;
               case "OFF": default: src = 0; break;
            }
            // Unlike the other fields, source is written with this as the source of the change.
            source.setValue(src, this);
            break;
         case 3:
            sourceTrim.setValue(sourceTrim.getValueType().fromPhysical(ConfigParser.parseFloat(data)), null);
            break;
         // Fields 4, 5, 6, 8, 9, 15 and 17 are accepted from the parser but change nothing.
         case 4:
            break;
         case 5:
            break;
         case 6:
            break;
         case 7:
            getAdapterByName("exclSolo").setValue(ConfigParser.parseBool(data), null);
            break;
         case 8:
            break;
         case 9:
            break;
         case 10:
            dimAttenuation.setValue(dimAttenuation.getValueType().fromPhysical(ConfigParser.parseFloat(data)), null);
            break;
         case 11:
            dim.setValue(ConfigParser.parseBool(data), null);
            break;
         case 12:
            getAdapter(Params.mono).setValue(ConfigParser.parseBool(data), null);
            break;
         case 13:
            delay.enabled.setValue(ConfigParser.parseBool(data), null);
            break;
         case 14:
            // Parsed with Float.parseFloat, which throws NumberFormatException on text that is not
            // a number.
            delay.time.setValue(delay.time.getValueType().fromPhysical(Float.parseFloat(data)), null);
            break;
         case 15:
            break;
         case 16:
            mute.setValue(ConfigParser.parseBool(data), null);
            break;
         case 17:
            break;
      }
   }

   @Override
   public final PaneSet.PaneItem[] getItems() {
      // The solo channel is the only pane item.
      return new SoloChannel[]{solo};
   }

   @Override
   public final void dataChanged(Boolean value, Object source) {
      sourceMixer.settingsHelper.setAttached(value);
   }

   /**
    * Pane item for the monitor, exposing left and right peak values for metering.
    */
   public static final class SoloChannel extends ContainerNode implements PaneSet.PaneItem {
      public final PeakValue left = new PeakValue();
      public final PeakValue right = new PeakValue();

      @Override
      public final PeakValue getLeft() {
         return left;
      }

      @Override
      public final PeakValue getRight() {
         return right;
      }
   }
}
