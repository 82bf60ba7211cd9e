/*
 * Builds a Controllable panel for one dynamics slot of a channel with two parameter banks, A and
 * B. Each bank gets On, Type, MixBalance and ten Parameter values under the slot's dynamics path,
 * grouped as banks,i with the values under v. A Select flag picks bank B. A converted value
 * follows the chosen bank's Type and drives the panel mode. On every change, and once at build
 * time, BankPanel builds a page of dynamics controls from the chosen bank and hands it with the
 * channel to the dispatcher action.
 */
package lorviDex.channel28;

import lorviDex.binding6.ConvertedValue;
import lorviDex.bindings.ParamFactory;
import lorviDex.channel27.ChannelNode;
import lorviDex.channel5.Channel;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.Params;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.adapter.ChoiceProperty;
import lorviDex.items.ListItem;
import lorviDex.data.AdapterFactory;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.datamodel.Node2;
import lorviDex.datamodel.ParamAccess;
import lorviDex.datamodel.PathUtil;
import lorviDex.datamodel.TypedKey;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.control.Controllable;
import lorviDex.document.Document2;
import lorviDex.dynamics10.DynamicsModule;
import lorviDex.util.Actions.TrackAction;
import lorviDex.model2.FloatValue;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.paths3.MixingPaths;
import lorviDex.params.Param;
import lorviDex.processing.ProcessingContext;

import java.util.ArrayList;
import java.util.List;

public final class BankBuilder extends TypedFactoryChannel<Controllable, ChannelNode> {
  /**
   * Slot number passed by ChannelNode (0 or 1); it indexes the dynamics path and picks the default
   * Type.
   */
  private final int slot;
  static final TypedKey<Boolean> BANK_B = TypedKey.ofBoolean("bankB");

  private final TrackAction<Channel, Document2> dispatcher;

  public BankBuilder(ChannelNode channel, int slot, TrackAction<Channel, Document2> dispatcher) {
    super(channel);
    this.slot = slot;
    this.dispatcher = dispatcher;
  }

  public final Controllable build() {
    Property<Integer> alt;
    // The default Type is modeNames[0], except for slot 0, which defaults to modeNames[2].
    String modeName = DynamicsModule.modeNames[0];
    if (slot == 0) {
      modeName = DynamicsModule.modeNames[2];
    }
    // The panel keeps the channel node to update, the channel input context for parameter ranges,
    // and the action that applies each built page.
    BankPanel panel = new BankPanel(((ChannelNode) factory).node, channelInput, dispatcher);
    GroupBlock bankGroup = new GroupBlock();

    // i is 0 for bank A and 1 for bank B; both get identical controls at their own dynamics path.
    for (int i = 0; i <= 1; i++) {
      ContainerNode state = new ContainerNode();
      MixingPaths paths = ((ChannelNode) factory).channelDef;
      int slotIndex = slot;
      // For slot 1 and bank 0, this is dynamicsPath(1, 0) followed by /On, default false.
      Property<Boolean> enabled = createBoolControl(paths.dynamicsPath(slotIndex, i) + "/On", false);
      state.addTypedProperty(Params.enabled, enabled);
      AdapterFactory adapters = this.paramFactory;
      paths = ((ChannelNode) factory).channelDef;
      slotIndex = slot;
      Property type = adapters.createString(paths.dynamicsPath(slotIndex, i) + "/Type", modeName, new ListItem[0]);
      this.automation.onRemoved(type);
      // The Type string is exposed as a ChoiceProperty over modeNames. The model entry registered
      // here is what the converter below reads, and its value later reaches onSelected as an
      // Integer page type.
      state.addTypedProperty(Params.model, new ChoiceProperty(type, DynamicsModule.modeNames, channelInput.getParam("gm")));
      paths = ((ChannelNode) factory).channelDef;
      slotIndex = slot;
      Property mixBalance = createFloatControl(paths.dynamicsPath(slotIndex, i) + "/MixBalance", channelInput.mixParam);
      state.addTypedProperty(Params.mix, mixBalance);
      GroupBlock group = new GroupBlock();

      // Ten values named 0 to 9 go into the group; the pages read at most indices 0 to 5.
      for (int k = 0; k < 10; k++) {
        Dispatcher bindingFactory = this.automation;
        paths = ((ChannelNode) factory).channelDef;
        slotIndex = slot;
        ParamFactory param = new ParamFactory(bindingFactory,
            paths.dynamicsPath(slotIndex, i) + "/Parameter," + k + "/Value", Integer.valueOf(0));
        this.automation.onRemoved(param);
        group.addNamedProperty(String.valueOf(k), param);
      }

      // getDetector looks this group up by the key v.
      group.getProperty().key = "v";
      state.addChild(group, false);
      // keyed by its index ("banks,0", "banks,1"): addChild replaces a child of the same key
      state.getProperty().key = String.valueOf(i);
      bankGroup.addChild(state, false);
    }

    Param banksProp = bankGroup.getProperty();
    // getDetector finds a bank by joining this key with the bank index.
    banksProp.key = "banks";
    banksProp.layout().vertical();
    panel.addChild(bankGroup, false);
    MixingPaths paths = ((ChannelNode) factory).channelDef;
    int slotIndex = slot;
    // The Select flag lives under the channel root path as Dynamics,slot/Select, not under the
    // per-bank dynamics path.
    Property selectAlt = createBoolControl(paths.rootPath(0) + "/Dynamics," + slotIndex + "/Select", false);
    // Registered under BANK_B so that getDetector can read the flag back from the panel.
    Param bankProp = panel.addTypedProperty(BANK_B, selectAlt);
    bankProp.label = "Bank B";
    bankProp.width = 28;
    String key = Params.model.key;
    alt = selectAlt;
    ParamAccess access = bankGroup;
    // follows the Type of bank A, or of bank B while the Select flag is set
    ConvertedValue converter = new ConvertedValue<>(
        ((Node2) access.getChildren().get(0)).findChild(key).getDefaultAdapter());
    Property finalSelectAlt = alt;
    // Children 0 and 1 of bankGroup are banks A and B, in the order the loop added them.
    converter.withFallback(finalSelectAlt,
        ((Node2) access.getChildren().get(1)).findChild(key).getDefaultAdapter());
    Property select = converter;
    // The mode is set and the listener added before the first page is built, so later Type changes
    // also rebuild pages.
    panel.setMode(select);
    select.addListener(panel);
    // Builds the first page at once from the current type instead of waiting for a change.
    panel.onSelected((Integer) select.getValue());
    return panel;
  }

  /**
   * Panel that owns the bank tree, the current mode property and the target channel; every page it
   * builds goes to the handler.
   */
  static final class BankPanel extends ContainerNode implements DataListener, Controllable {
    private Property<Integer> selected;

    private final Channel target;
    private final ProcessingContext context;
    private final TrackAction<Channel, Document2> handler;

    private BankPanel(Channel target, ProcessingContext context, TrackAction<Channel, Document2> handler) {
      this.target = target;
      this.context = context;
      this.handler = handler;
    }

    @Override
    public final void setMode(Property<Integer> property) {
      // The interface default runs first, then the property is kept so getMode can return it.
      Controllable.super.setMode(property);
      selected = property;
    }

    @Override
    public final Property<Integer> getMode() {
      return selected;
    }

    public final void onSelected(Integer type) {
      Document2 page;
      BankState detector = getDetector();
      // Types 0 and 4 share page D, 2 and 5 share page C, 1 gets the default page and 3 gets page
      // B. For example, type 3 yields a FaderLayer with index 4 and only the threshold bound. Any
      // other type passes null.
      switch (type) {
        case 0 -> page = buildPageD(detector);
        case 1 -> page = buildDefaultPage(detector);
        case 2 -> page = buildPageC(detector);
        case 3 -> page = buildPageB(detector);
        case 4 -> page = buildPageD(detector);
        case 5 -> page = buildPageC(detector);
        default -> page = null;
      }
      // The handler is called even when no page matched and page is null.
      handler.exec(target, page);
    }

    /**
     * Binds the same six parameters as page D, but attack, release and ratio take their ranges
     * from the c2a, c2r and c2ra context parameters.
     */
    private Document2 buildDefaultPage(BankState state) {
      DynamicsControls controls;
      (controls = newPage(state, 2)).meter = new FloatValue();
      controls.setThreshold(state.getParam(0).floatParam(context.threshold));
      controls.setAttack(state.getParam(1).floatParam(context.getParam("c2a")));
      controls.setRelease(state.getParam(2).floatParam(context.getParam("c2r")));
      controls.setRatio(state.getParam(3).floatParam(context.getParam("c2ra")));
      controls.setKnee(state.getParam(4).floatParam(context.knee));
      controls.setGain(state.getParam(5).floatParam(context.gain));
      return controls;
    }

    /**
     * Binds only parameter 0, as the threshold, with the gate threshold range.
     */
    private Document2 buildPageB(BankState state) {
      FaderLayer page;
      (page = newPage(state, 4)).setThreshold(state.getParam(0).floatParam(context.gateThreshold));
      return page;
    }

    /**
     * Binds parameters 0 to 4. Parameter 2 becomes the fader, which FaderLayer reports as the
     * range.
     */
    private Document2 buildPageC(BankState state) {
      FaderLayer page;
      (page = newPage(state, 0)).setThreshold(state.getParam(0).floatParam(context.gateThreshold));
      page.setAttack(state.getParam(1).floatParam(context.gateAttack));
      page.setFader(state.getParam(2).floatParam(context.gateRange));
      page.setHold(state.getParam(3).floatParam(context.gateHold));
      page.setRelease(state.getParam(4).floatParam(context.gateRelease));
      return page;
    }

    private Document2 buildPageD(BankState state) {
      DynamicsControls controls;
      (controls = newPage(state, 2)).meter = new FloatValue();
      controls.setThreshold(state.getParam(0).floatParam(context.threshold));
      controls.setAttack(state.getParam(1).floatParam(context.attack));
      controls.setRelease(state.getParam(2).floatParam(context.release));
      controls.setRatio(state.getParam(3).floatParam(context.ratio));
      controls.setKnee(state.getParam(4).floatParam(context.knee));
      controls.setGain(state.getParam(5).floatParam(context.gain));
      return controls;
    }

    /**
     * The index becomes the page's getSlot value: 2 for the compressor-style pages, 0 for page C
     * and 4 for page B. Mix and enabled come straight from the chosen bank.
     */
    private static FaderLayer newPage(BankState state, int index) {
      FaderLayer page;
      (page = new FaderLayer(new FloatValue(), index)).level = new FloatValue();
      page.setMix(state.fader);
      page.setEnabled(state.enabled);
      return page;
    }

    private BankState getDetector() {
      int bankIndex = 0;
      Property<Boolean> bankFlag = getAdapter(BANK_B);
      // The flag is read on each call, so a page follows the current Select value, not the one at
      // build time.
      if (bankFlag.getValue()) {
        bankIndex = 1;
      }

      // With Select set this resolves the banks entry for index 1, bank B.
      Node2 bankNode = findChild(PathUtil.join("banks", bankIndex));
      BankState state = new BankState(bankNode.getAdapter(Params.enabled), bankNode.getAdapter(Params.mix));

      // Values are added in the order the v group returns its children, and getParam indexes by
      // that position.
      for (Node2 child : bankNode.findChild("v").getChildren()) {
        state.params.add((ParamFactory) child.getDefaultAdapter());
      }

      return state;
    }

    @Override
    public final void dataChanged(Object newValue, Object origin) {
      // The value comes from the converted Type property this panel listens to.
      Integer type = (Integer) newValue;
      onSelected(type);
    }
  }

  /**
   * Snapshot of one bank's enabled flag, mix and parameter values. getParam throws for an index
   * past the values collected.
   */
  static final class BankState {
    final List<ParamFactory> params = new ArrayList<>();
    final Property<Boolean> enabled;
    final Property<Float> fader;

    BankState(Property<Boolean> enabled, Property<Float> fader) {
      this.enabled = enabled;
      this.fader = fader;
    }

    public final ParamFactory getParam(int index) {
      return params.get(index);
    }
  }
}
