/*
 * Builds the band sections of one parametric equalizer bank and binds each band's frequency, gain,
 * Q and optional enable to controls at paths a BandLabels supplies. createBands makes the plain
 * controls for every band. It then passes the first and last band to configureShelf, which rewires
 * their Q and type so that a separate shelf enable and gain control take part.
 */
package lorviDex.channel28;

import lorviDex.bindings.MuteParamControl;
import lorviDex.bindings.ToggleIntBinding;
import lorviDex.binding6.ConvertedValue;
import lorviDex.channel6.ChannelBase;
import lorviDex.band.InputView;
import lorviDex.section.SectionLib;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

public final class BandFactory extends ChannelBase<ConsoleBase<?>> {

  /**
   * Supplies the parameter paths. The per-band methods take the bank index and the band index,
   * while the shelf methods take only the bank index because only the two outer bands get shelf
   * controls.
   */
  public interface BandLabels {
    String getFrequencyPath(int effectIndex, int bandIndex);

    String getGainPath(int effectIndex, int bandIndex);

    String getQPath(int effectIndex, int bandIndex);

    String getTypePath(int effectIndex, int bandIndex);

    String getLowShelfFrequencyPath(int effectIndex);

    String getLowShelfGainPath(int effectIndex);

    String getHighShelfFrequencyPath(int effectIndex);

    String getHighShelfGainPath(int effectIndex);

  }

  private final InputView owner;
  private final BandLabels paths;

  public BandFactory(ConsoleBase<?> channel, InputView owner,  BandLabels paths) {
    super(channel);
    this.owner = owner;
    this.paths = paths;
  }

  /**
   * Must run after the band's Q has been set, because the current Q is wrapped in a ConvertedValue
   * with the new enable and gain controls as its fallback. The type becomes a ToggleIntBinding on
   * the same enable property, with 1 and 0 as its two values.
   */
  private void configureShelf(SectionLib shelf,String typePath,String gainPath,String type) {
    Property enableProperty = createBoolControl(typePath,false);
    Property gainProperty = createFloatControl(gainPath,channelInput.getParam("lq"));
    ConvertedValue value = new ConvertedValue<>(shelf.getQ());
    value.withFallback(enableProperty,gainProperty);
    shelf.setQ(value);
    shelf.setType(new ToggleIntBinding(enableProperty, 1,0,channelInput.getParam(type)));

  }

  public SectionLib[] createBands(final int effectIndex,final int bandCount) {
    SectionLib[] bands = new SectionLib[bandCount];
    // With bandCount 1 the only band is index 0, so it gets the low shelf and no high shelf; with
    // bandCount 0 an empty array is returned.
    for(int i = 0; i<bandCount; ++i) {
      SectionLib band = new SectionLib(i,owner);
      band.setFrequency(createFloatControl(paths.getFrequencyPath(effectIndex,i), channelInput.frequencyScale));
      band.setGain(createFloatControl(paths.getGainPath(effectIndex,i), channelInput.gainRange));
      band.setQ(createFloatControl(paths.getQPath(effectIndex,i), channelInput.eqQ));
      String type = paths.getTypePath(effectIndex,i);
      // A null type path leaves the band without an enable binding.
      if(type!=null) {
        Property enableProperty = createBoolControl(type,false);
        band.setEnabled(new MuteParamControl(enableProperty));
      }
      // the outermost bands can switch to shelving
      if(i==0)
        configureShelf(band,paths.getLowShelfFrequencyPath(effectIndex),paths.getLowShelfGainPath(effectIndex),"plos");
      else if(i==bandCount-1)
        configureShelf(band,paths.getHighShelfFrequencyPath(effectIndex),paths.getHighShelfGainPath(effectIndex),"phis");
      bands[i] = band;
    }
    return(bands);
  }

}
