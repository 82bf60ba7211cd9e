/*
 * Binds a channel pair's stored link flag to this PairLinker and applies each new value to track.
 * The path uses buslink for type 4 routes and chlink otherwise, numbered index/2+1, so indexes 2
 * and 3 both use 2.
 */
package lorviDex.linkconfig;

import lorviDex.channel15.ChannelProcessor;
import lorviDex.mixer18.BaseMixer;
import lorviDex.format.Formatter2;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.channel6.PairLinker;

public final class LinkConfigControl extends PairLinker {
  public LinkConfigControl(ChannelProcessor axis) {
    super(axis);

    String slot="/config/";
    boolean disabled=false;
    if (axis.channelType.type==4) {
      // Only the first bus pair (type 4, index 0) defaults to linked.
      slot+="buslink/"; disabled=axis.index==0;
    }else{
      slot+="chlink/";
    }
    Property<Boolean> link=((BaseMixer)axis.mixer).metering.createBoolean(slot+Formatter2.pageRange(axis.index/2+1,0,2),disabled);
    axis.registry.onRemoved(link);
    setBypass(link);

    link.addListener((DataListener<Boolean>) (newValue,origin)->applyFlag(track,newValue.booleanValue(),null));
  }
}
