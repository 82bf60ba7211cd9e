package lorviDex.channel6;

import java.util.List;

/**
 * Gate view of a dynamics section: it offers threshold, range, attack, hold and release, and
 * leaves ratio, knee, input gain and mode as null.
 */
public class GateEffect extends lorviDex.document.Document2 {
  @lorviDex.annotations.Control(key = "gate.on")
  private lorviDex.observe.Property<Boolean> enabled;
  @lorviDex.annotations.Control(key = "gate.att")
  public lorviDex.observe.Property<Float>  attack;
  @lorviDex.annotations.Control(key = "gate.hld")
  public lorviDex.observe.Property<Float>  hold;
  @lorviDex.annotations.Control(key = "gate.rel")
  public lorviDex.observe.Property<Float>  release;
  @lorviDex.annotations.Control(key = "gate.thr")
  public lorviDex.observe.Property<Float>  threshold;
  @lorviDex.annotations.Control(key = "gate.rng")
  public lorviDex.observe.Property<Float>  range;
  @lorviDex.annotations.Control(key = "gate.flt")
  public SidechainSource filter;

  protected lorviDex.observe.Property<Float> sidechain;

  /** The channels the section works on; null unless the builder that copies a section sets them. */
  public lorviDex.channel5.Channel[] channels;

  public GateEffect() {
  }

  public GateEffect(lorviDex.model2.FloatValue container) {
    super(container);
  }

  public final void setEnabled(lorviDex.observe.Property<Boolean> enabled) {
    this.enabled = enabled;
    addTypedProperty(Params.enabled, enabled);
  }

  public final void setAttack(lorviDex.observe.Property<Float> attack) {
    this.attack = attack;
    // The null cast only picks out a static field through the DynamicsParams type, so it never
    // dereferences anything at run time.
    addTypedProperty(((Params.DynamicsParams) null).attack, attack);
  }

  public final void setHold(lorviDex.observe.Property<Float> hold) {
    this.hold = hold;
    addTypedProperty(((Params.DynamicsParams) null).hold, hold);
  }

  public final void setRelease(lorviDex.observe.Property<Float> release) {
    this.release = release;
    addTypedProperty(((Params.DynamicsParams) null).release, release);
  }

  public final void setThreshold(lorviDex.observe.Property<Float> threshold) {
    this.threshold = threshold;
    // Threshold gets order 1 so that it is listed ahead of the other gate parameters.
    addTypedProperty(((Params.DynamicsParams) null).threshold, threshold)
        .order = 1;
  }

  public final void setRange(lorviDex.observe.Property<Float> range) {
    this.range = range;
    addTypedProperty(((Params.DynamicsParams) null).range, range);
  }

  /** Envelope decay time and sustain level of an envelope section; null when it has none. */
  public lorviDex.observe.Property<Float> decay;
  public lorviDex.observe.Property<Float> sustain;

  public final void bindDecay(lorviDex.observe.Property<Float> decay) {
    this.decay = decay;
    addTypedProperty(Params.DynamicsParams.decay, decay);
  }

  public final void bindSustain(lorviDex.observe.Property<Float> sustain) {
    this.sustain = sustain;
    addTypedProperty(Params.DynamicsParams.sustain, sustain);
  }

  public final void setSidechain(lorviDex.bindings.FilterSection sidechain) {
    this.sidechain = sidechain;
    // The sidechain property is registered under the ratio key, so anything that looks up ratio on
    // this node gets the sidechain.
    addTypedProperty(((Params.DynamicsParams) null).ratio, sidechain);
  }

  /**
   * Sets a built sidechain (key source and filter chain), as {@link #setFilter} does; a section
   * whose owner set none (channelstrip2.EqSectionBase.sidechain) leaves the gate without one.
   */
  public final void setSidechain(SidechainSource sidechain) {
    if (sidechain != null) setFilter(sidechain);
  }

  /** The gain reduction, peak and limit levels of a metered gate, where its builder sets them. */
  public lorviDex.observe.Property<Float> reduction;
  public lorviDex.observe.Property<Float> peak;
  public lorviDex.observe.Property<Float> limit;

  public final void setReduction(lorviDex.observe.Property<Float> reduction) {
    this.reduction = reduction;
  }

  public final void setPeak(lorviDex.observe.Property<Float> peak) {
    this.peak = peak;
  }

  public final void setLimit(lorviDex.observe.Property<Float> limit) {
    this.limit = limit;
  }

  /** Meter value of the level the gate works on; set by the section that builds it. */
  public lorviDex.model2.FloatValue levelValue;

  /** The input side of the gate: the curve its key level is drawn with. */
  public static final class InputState {
    public lorviDex.scales.DbCurve curve;
  }

  public final InputState inputState = new InputState();

  /** The gate's input level control, where its section sets one. */
  public lorviDex.observe.Property<Float> inputLevel;

  /** Sets the input gate, which is the gate's on switch, as {@link #setEnabled}. */
  public final void setFilter(lorviDex.observe.Property<Boolean> gate) {
    setEnabled(gate);
  }

  /** Sets the input level control, listed under the input gain key. */
  public final void addControl(lorviDex.observe.Property<Float> level) {
    this.inputLevel = level;
    addTypedProperty(((Params.DynamicsParams) null).inputGain, level);
  }

  /** Sets the ratio selector, which is registered under the ratio key as {@link #setSidechain(lorviDex.bindings.FilterSection)}. */
  public final void setRatioControl(lorviDex.bindings.FilterSection ratio) {
    setSidechain(ratio);
  }

  public final void setFilter(SidechainSource filter) {
    this.filter = filter;
    lorviDex.params.Param filterBuilder = filter.getProperty();
    filterBuilder.key = "filter";
    filterBuilder.label = "Sidechain";
    lorviDex.sections.SectionList filterChain = filter.getFilterChain();
    // Without a node array, or with an empty one, the sidechain has no frequency, type or enable
    // entries, but it is still added below.
    if(filterChain.getSections() != null && filterChain.getSections().length > 0) {
      // the first filter node supplies frequency and type for the sidechain
      lorviDex.section.SectionNode node = filterChain.getSections()[0];

      filter.addTypedProperty(Params.frequency, node.getFrequency());
      filter.addTypedProperty(Params.filterType, node.getFilterType());
      filter.addTypedProperty(Params.enabled, filterChain.getOnProperty());
    }
    // Added last so that the renamed property info and the filter entries are already present when
    // it is attached.
    addChild(filter, false);
  }

  @Override public final lorviDex.observe.Property<Float> getRatio() {
    return null;
  }

  @Override public final lorviDex.observe.Property<Float> getInputGain() {
    return null;
  }

  @Override public final lorviDex.observe.Property<Float> getThreshold() {
    return threshold;
  }

  @Override public final lorviDex.observe.Property<Float> getUnusedControl() {
    return sidechain;
  }

  @Override public final lorviDex.observe.Property<Float> getRange() {return range;}

  @Override public final lorviDex.observe.Property<Float> getKnee() {return null;}

  @Override public final lorviDex.observe.Property<Float> getAttack() {
    return attack;
  }

  @Override public final lorviDex.observe.Property<Float> getHold() {
    return hold;
  }

  @Override public final lorviDex.observe.Property<Float> getRelease() {
    return release;
  }

  @Override public lorviDex.observe.Property<Integer> getMode() {
    return null;
  }

  @Override public final SidechainSource getSidechain() {
    return filter;
  }

  /**
   * This reports no slots, but isSupported still accepts index 0, and setSlot ignores whatever it
   * is given.
   */
  @Override public int getSlotCount() {
    return 0;
  }

  @Override public boolean isSupported(int index) {
    return index == 0;
  }

  @Override public void setSlot(int i) {
  }

  @Override public final lorviDex.observe.Property<Boolean> getEnabled() {
    return enabled;
  }

  /**
   * Only threshold and range are returned as the main controls, even when they are null.
   */
  @Override public final List<lorviDex.observe.Property<Float>> getControls() {
    return lorviDex.util.Lists.of(threshold, range);
  }
}
