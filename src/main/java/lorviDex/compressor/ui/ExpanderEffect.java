/*
 * Builds the parameter set for a gate or expander effect and installs the processor that matches
 * its mode. Each property is created under the spec's prefix with a numeric suffix, registered by
 * name or by typed key, and passed to the context's observer through onRemoved. The mode parameter
 * is registered last and takes its choice labels from getConverter. Each later change of mode goes
 * through dataChanged to applyMode, which puts a new processor on the channel node. The
 * constructor installs CompressorEffect directly, so the node has a processor before any mode
 * change.
 */
package lorviDex.compressor.ui;

import lorviDex.choice.Choices;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.compressor.Context;
import lorviDex.data.AdapterFactory;
import lorviDex.datamodel.ContainerNode;
import lorviDex.control.Controllable;
import lorviDex.change.ChangeListener;
import lorviDex.dynamics3.CompressorEffect;
import lorviDex.dynamics3.GateEffect;
import lorviDex.dynamics3.SpeedEffect;
import lorviDex.spec.ExpanderSpec;
import lorviDex.filter4.FilterStage;
import lorviDex.params7.IntParameter;
import lorviDex.model2.FloatValue;
import lorviDex.model2.GatedValue;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.state2.ValueObserver;

public class ExpanderEffect extends lorviDex.expander.ExpanderControls implements DataListener, Controllable, ChangeListener {
   public final Property<Boolean> enabled;
   public final Property<Float> attack;
   public final Property<Float> release;
   public final Property<Float> hold;
   public final Property<Float> threshold;
   public final Property<Float> range;
   public final Property<Float> upperThreshold;
   public final Property<Float> lowerThreshold;
   public final Property<Integer> pseudoSpeed;
   public final Property<Boolean> dualExpanderTime;
   public final FloatValue meter;
   public final GatedValue envelope;
   public final FilterStage controls;
   protected final Channel notifier;

   public ExpanderEffect(Context context, ExpanderSpec spec) {
      this.notifier = context.node;
      this.envelope = new GatedValue();
      this.meter = new FloatValue();
      ValueObserver watcher = context.factory;
      AdapterFactory factory = context.context.metering;
      this.enabled = factory.createBoolean(spec.getPrefix() + "/4105", false);
      this.addNamedProperty("on", this.enabled);
      watcher.onRemoved(this.enabled);
      // Binds the envelope to the on switch created just above, with 0.0F as the second argument,
      // so the switch must exist before this call.
      this.envelope.bind(this.enabled, 0.0F);
      this.attack = factory.createFloat(spec.getPrefix() + "/4100", context.style.attack);
      this.addTypedProperty(((Params.DynamicsParams)null).attack, this.attack);
      watcher.onRemoved(this.attack);
      this.release = factory.createFloat(spec.getPrefix() + "/4101", context.style.release);
      this.addTypedProperty(((Params.DynamicsParams)null).release, this.release);
      watcher.onRemoved(this.release);
      this.hold = factory.createFloat(spec.getPrefix() + "/4103", context.style.gateHold);
      this.addTypedProperty(((Params.DynamicsParams)null).hold, this.hold);
      watcher.onRemoved(this.hold);
      this.threshold = factory.createFloat(spec.getPrefix() + "/4097", context.style.threshold);
      // Only the three threshold properties get order 1; the others keep whatever addNamedProperty
      // assigns.
      this.addNamedProperty("thr", this.threshold).order = 1;
      watcher.onRemoved(this.threshold);
      this.range = factory.createFloat(spec.getPrefix() + "/4102", context.style.gateRange);
      this.addNamedProperty("range", this.range);
      watcher.onRemoved(this.range);
      this.upperThreshold = factory.createFloat(spec.getPrefix() + "/4098", context.style.threshold);
      this.addNamedProperty("upperThr", this.upperThreshold).order = 1;
      watcher.onRemoved(this.upperThreshold);
      this.lowerThreshold = factory.createFloat(spec.getPrefix() + "/4099", context.style.threshold);
      this.addNamedProperty("lowerThr", this.lowerThreshold).order = 1;
      watcher.onRemoved(this.lowerThreshold);
      // The default is 0 (Slow), and the lambda builds a new three-entry choice list each time it
      // is invoked.
      this.pseudoSpeed = new IntParameter(context.factory, spec.getPrefix() + "/4104", 0, () -> {
         return new AssistOption("Speed", new ChoiceItem[]{new ChoiceItem("Slow", 0, 0), new ChoiceItem("Medium", 1, 1), new ChoiceItem("Fast", 2, 2)});
      });
      this.addNamedProperty("pseSpeed", this.pseudoSpeed);
      watcher.onRemoved(this.pseudoSpeed);
      this.dualExpanderTime = factory.createBoolean(spec.getPrefix() + "/4096", false);
      this.addNamedProperty("dualExpTime", this.dualExpanderTime);
      watcher.onRemoved(this.dualExpanderTime);
      FilterGroupFactory filterGroupFactory = new FilterGroupFactory(context, spec.info);
      // FilterGroupFactory returns a NotchFilter stage, so these controls include the hi/lo and
      // notch sections.
      this.controls = filterGroupFactory.buildFilter();
      // The suffix comes from spec.getSlot() rather than a fixed number, and this object is passed
      // as the choice provider, so getConverter supplies the mode labels.
      this.mode = new IntParameter(context.factory, spec.getPrefix() + "/" + spec.getSlot(), 0, this);
      this.setMode(this.mode);
      watcher.onRemoved(this.mode);
      // From here on, each change of value reaches dataChanged; the next line installs
      // CompressorEffect, the same processor that modes 0 and 1 select.
      this.mode.addListener((DataListener) this);
      this.notifier.setGate(new CompressorEffect(this));
   }

   @Override
   public Choices getConverter() {
      // The last argument of each item runs from 0 to 3, matching the cases in applyMode;
      // applyMode does not read the middle number.
      return new AssistOption("Mode", new ChoiceItem[]{new ChoiceItem("Gate", 12, 0), new ChoiceItem("Ducker", 7, 1), new ChoiceItem("Dual Expander", 13, 2), new ChoiceItem("Source Expander", 14, 3)});
   }

   // Dual and source expander modes get their own processors; every other mode uses the default one.
   public void applyMode(Integer value, Object origin) {
      // Unboxing in the switch means a null value throws NullPointerException, and any value
      // outside 0 to 3 falls to the default and gets CompressorEffect.
      switch(value) {
      case 0:
         this.notifier.setGate(new CompressorEffect(this));
         return;
      case 1:
      default:
         this.notifier.setGate(new CompressorEffect(this));
         return;
      case 2:
         this.notifier.setGate(new GateEffect(this));
         return;
      case 3:
         this.notifier.setGate(new SpeedEffect(this));
      }
   }

   @Override
   public final Property<Integer> getMode() {
      return this.mode;
   }

   @Override
   public void dataChanged(Object value, Object origin) {
      // The cast throws ClassCastException if the value is not an Integer, and applyMode does not
      // use origin.
      this.applyMode((Integer)value, origin);
   }
}
