/*
 * Builds a channel strip's parameter group: fader level and on, an optional stereo assign, one
 * send for each target of every bus route, and an optional overall pan whose path depends on the
 * device mode.
 */
package lorviDex.channel28;

import lorviDex.buses.BusRoute;
import lorviDex.channel27.ChannelNode;
import lorviDex.observe.Property;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.send2.GainParam;
import lorviDex.send2.SendParam;

import java.util.ArrayList;
import java.util.List;

public final class StripFactory extends AbstractChannelFactory<ChannelNode> {

  public StripFactory(final ChannelNode node) {
    super(node);
  }

  @Override()
  public ChannelParamGroup createSend() {
    ChannelParamGroup strip = new ChannelParamGroup();
    strip.setFader(createFloatControl(factory.channelDef.rootPath(0)+"/Fader/Level",channelInput.level));
    strip.setOn(createBoolControl(factory.channelDef.rootPath(0)+"/Fader/On",true));
    // The stereo assign is bound only when supports(10) holds; otherwise setStereoOn is not
    // called.
    if(factory.supports(10))
      strip.setStereoOn(createBoolControl(factory.channelDef.rootPath(0)+"/ToStereo/ToStereoA",true));

    List<SendParam> sendList = new ArrayList<SendParam>();
    for(final BusRoute busConfig : factory.spec.routes) {
      BusRoute bus = busConfig;
      // Send indices continue from the route's offset. With offset 8 and count 4, the sends are 8
      // to 11, and only i 0 and 2 (indices 8 and 10) get a pan control.
      int sendCount = bus.target.count;
      for(int i = 0; i<sendCount; ++i) {
        final int index = bus.target.offset+i;
        SendParam send = new GainParam(index);

        Property sendGain = createFloatControl(factory.channelDef.sendPath(bus.target,i)+"/Level",channelInput.level);
        send.setLevel(sendGain);

        Property sendMute = createBoolControl(factory.channelDef.sendPath(bus.target,i)+"/On",true);
        send.setOn(sendMute);

        // The pre/post tap is an integer control that defaults to 0 and is registered for
        // automation explicitly.
        final Property sendOrder = paramFactory.createIntWith(factory.channelDef.sendPath(bus.target,i)+"/Pre",0,channelInput.getParam("tap"));
        send.setTap(sendOrder);
        automation.register(sendOrder);

        sendList.add(send);
        // pan is only bound on the first send of each pair
        if(i%2==0) {
          Property sendBalance = createFloatControl(factory.channelDef.sendPath(bus.target,i)+"/Pan", channelInput.pan);
          send.setPan(sendBalance);
        }
      }

    }
    // Sends appear in route order, then by position within each route.
    strip.sends = sendList.toArray(new SendParam[0]);
    if(factory.supports(11)) {
      // Mode 6 reads the balance from Out/Balance; every other mode uses ToStereo/Pan.
      String balancePath = (factory.channelDef.device.spec.mode==6)?
          factory.channelDef.rootPath(0)+"/Out/Balance" :
          factory.channelDef.rootPath(0)+"/ToStereo/Pan";
      strip.setPan(createFloatControl(balancePath,channelInput.pan));
    }
    return(strip);
  }

}
