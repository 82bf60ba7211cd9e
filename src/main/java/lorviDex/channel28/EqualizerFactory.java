/*
 * Builds a two-bank equalizer for a channel, where a boolean select control picks which bank is
 * live. Each bank has its own parametric bands plus a low-cut and a high-cut section.
 * EqualizerBanks keeps both sets, and when the select property reports a change it installs the
 * chosen bank's bands through setEq1 and its filter pair through the host preamp.
 */
package lorviDex.channel28;

import lorviDex.channel27.ChannelNode;
import lorviDex.channel5.Channel;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.control.Controllable;
import lorviDex.data.AdapterFactory;
import lorviDex.datamodel.ContainerNode;
import lorviDex.band.InputView;
import lorviDex.section.SectionLib;
import lorviDex.section.SectionNode;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.params.Param;

public final class EqualizerFactory extends TypedFactoryChannel<Controllable,ChannelNode> {

  private final int bandCount;

  public EqualizerFactory(final ChannelNode node,int bandCount) {
    super(node);
    this.bandCount = bandCount;
  }

  public Controllable build() {
    // Bank 0 and bank 1 share the layout but read every control from paths built with their own
    // index.
    final InputView[] bankInputs = new InputView[2];
    final SectionNode[][] filters = new SectionNode[bankInputs.length][];
    for(int i = 0; i<bankInputs.length; ++i) {
      final int index = i;
      InputView bank = new InputView(channelInput.eqLayout);
      bank.bindOnSwitch(createBoolControl(factory.channelDef.peqBankPath(index)+"/On",true));
      // The channel definition also serves as the BandLabels for the bands.
      bank.setBands(new BandFactory(channel,bank,factory.channelDef).createBands(index,bandCount));
      bank.setSelection((Object) null);
      bankInputs[i] = bank;

      AdapterFactory adapter = paramFactory;
      // The LowCut section reads its frequency, slope and on controls from the hpfPath subtree,
      // and the HighCut below reads from lpfPath. Both slopes start at 12 and are registered for
      // automation here.
      SectionLib lpf = new SectionLib.LowCut();
      lpf.setFrequency(createFloatControl(factory.channelDef.hpfPath(index)+"/Frequency", channelInput.lowCutFreq));
      Property slope = adapter.createIntWith(factory.channelDef.hpfPath(index)+"/Slope",12,
          channelInput.getParam("lcT"));
      automation.register(slope);
      lpf.setType(slope);
      lpf.setEnabled(createBoolControl(factory.channelDef.hpfPath(index)+"/On",false));

      SectionLib hpf = new SectionLib.HighCut();
      hpf.setFrequency(createFloatControl(factory.channelDef.lpfPath(index)+"/Frequency", channelInput.frequencyScale));
      Property slopeHpf = adapter.createIntWith(factory.channelDef.lpfPath(index)+"/Slope",12,
              channelInput.getParam("hcT"));
      automation.register(slopeHpf);
      hpf.setType(slopeHpf);
      hpf.setEnabled(createBoolControl(factory.channelDef.lpfPath(index)+"/On",false));

      // In each pair, index 0 is the low-cut and index 1 is the high-cut.
      filters[i] = new SectionNode[]{lpf, hpf};
    }
    EqualizerBanks eq = new EqualizerBanks(factory.node,bankInputs,filters);
    Property select = createBoolControl(factory.channelDef.rootPath(0)+"/PEQ/Select",false);
    Param button = eq.addTypedProperty(BankBuilder.BANK_B,select);
    button.label="Bank B";
    button.width=28;
    // The listener is attached before the initial selectBank(false), so the host starts on bank 0,
    // which matches the select control's default of false; later changes switch banks.
    select.addListener(eq);
    eq.selectBank(false);
    return(eq);
  }

  /**
   * Holds both banks and their filters but stores no record of which bank is active; each call
   * simply overwrites the host's equalizer and filters.
   */
  final static class EqualizerBanks extends ContainerNode implements DataListener,Controllable {

    private final Channel host;
    private final InputView[] banks;
    private final SectionNode[][] filters;

    private EqualizerBanks(final Channel channel,final InputView[] banks,SectionNode[][] filters) {
      this.host = channel;
      this.banks = banks;
      this.filters = filters;
    }

    @Override()
    public final void dataChanged(final Object value,final Object context) {
      // The select property delivers a Boolean: true picks bank 1, labelled Bank B, and false
      // picks bank 0.
      selectBank((Boolean)value);
    }

    @Override()
    public final Property<Integer> getMode() {
      return(null);
    }

    public void selectBank(Boolean selected) {
      if(selected) {
        host.preamp.setFilters(filters[1]);
        host.setEq1(this.banks[1]);
      } else {
        host.preamp.setFilters(filters[0]);
        host.setEq1(this.banks[0]);
      }
    }
  }
}
