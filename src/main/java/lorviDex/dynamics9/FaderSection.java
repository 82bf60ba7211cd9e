package lorviDex.dynamics9;

import lorviDex.bindings.PropertyHolder;
import lorviDex.binding5.PropertyChain;
import lorviDex.change.ChangeListener;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.send2.SendParam;
import lorviDex.linking.DefaultToggleChain;
import lorviDex.linking.LinkedLevel;
import lorviDex.linking.LinkedPair;
import lorviDex.linking.ToggleBindingChain;
import lorviDex.observe.Property;
import lorviDex.buses.BusRoute;
import lorviDex.strips.ChannelStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * A section which creates the fader configuration for a certain channel.
 */
public final class FaderSection extends AbstractChannelFactory<ChannelStrip> {

  /**
   * Create the config section instance.
   */
  public FaderSection( final ChannelStrip owner ) {
    super(owner);
  }

  /**
   * Create the fader and send controls relevant to the configuration.
   */
  @Override
  public final ChannelParamGroup createSend() {

    // create fader controls
    ChannelParamGroup result = new ChannelParamGroup();

    // main fader definition
    result.setFader(createFloatControl(factory.paths.mixingPath(0)+ "/Fader/Level", channelInput.level));
    // The fader starts switched on.
    result.setOn(createBoolControl(factory.paths.mixingPath(0)+"/Fader/On", true));

    // stereo assign control, if available
    if(factory.hasSlot(10)) {
      // The stereo assign starts on where slot 10 is available.
      result.setStereoOn(createBoolControl(factory.paths.mixingPath(0) + "/ToStereo/Assign", true));
    }

    if(factory.hasSlot(14)) {
      result.setFallback(createBoolControl(factory.paths.fallbackPath(), true));
    }

    // supplies the choices of the send taps
    ChangeListener tapNames = () -> channelInput.getParam("tap");

    // one send for every channel of every bus
    List<SendParam> sends = new ArrayList<SendParam>();

    for( BusRoute bus : factory.spec.routes ) {
      // Each bus contributes one send for each of its channels.
      for(int busIndex=0; busIndex<bus.target.count; busIndex++) {

        // create the send; negative first indices count downwards
        int fixedIndex = bus.target.offset+busIndex;
        if(bus.target.offset < 0) {
          // A negative first index counts downwards: with first index -2, sends are -2, -3, and so
          // on.
          fixedIndex = bus.target.offset-busIndex;
        }
        SendControl currentSend = new SendControl(fixedIndex);

        // send level
        currentSend.setLevel(createFloatControl(factory.paths.levelPath(bus.target, busIndex, 0), channelInput.level));

        // send on
        currentSend.setOn(createBoolControl(factory.paths.onPath(bus.target, busIndex, 0), true));

        // send pan, not for routes of kind 2
        String sendPanPath = bus.target.type == 2 ? null : (factory.paths.sendPath(bus.target, busIndex, 0) + "/Pan");
        if(sendPanPath != null) {
          // The pan is set on the send and also stored in its field; both refer to one property.
          Property<Float> pan = paramFactory.createFloatWith(sendPanPath, 0.0F, channelInput.pan);
          currentSend.setPan(pan);
          currentSend.pan = pan;
          automation.onRemoved(pan);
        }

        // send source control
        String sendSource = factory.paths.prePath(bus.target, busIndex, 0);
        // A send without a source path gets no tap control.
        if(sendSource != null) {
          Property<Integer> sourceControl = paramFactory.createIntFrom(sendSource, 0, tapNames);
          currentSend.setTap(sourceControl);
          automation.onRemoved(sourceControl);
        }

        /* stereo strip on a mono bus: add level and on controls for
           the second side and link both levels. */
        boolean hasStereo = factory.spec.stereo && !bus.target.stereo;
        // Side 1 uses the same bus and index as side 0; only the last path argument differs.
        if(hasStereo) {

          Property<Float> stereoMixTake =
            createFloatControl(factory.paths.levelPath(bus.target, busIndex, 1), channelInput.level);
          currentSend.stereoLevels = new PropertyChain<>(currentSend.level, stereoMixTake);
          // The chain of both levels is turned on here.
          currentSend.stereoLevels.setEnabled(true, false);

          currentSend.displayLevel = currentSend.level;
          currentSend.levelLink = new LinkedPair(
            new PropertyHolder<>(currentSend.level),
            new PropertyHolder<>(stereoMixTake));
          currentSend.levelControl = new LinkedLevel(currentSend.levelLink);
          // The pair starts unlinked, while the display still shows side 0.
          currentSend.setLinked(false);

          Property<Boolean> on =
            createBoolControl(factory.paths.onPath(bus.target, busIndex, 1), true);
          ToggleBindingChain stereoSendOn;
          (stereoSendOn = new DefaultToggleChain()).add(currentSend.getOnParam());
          stereoSendOn.add(on);
          currentSend.setOn(stereoSendOn);

        } else if(!bus.target.stereo) {

          // no link, the send level is used directly
          currentSend.levelLink = null;
          // A stereo strip on a stereo bus keeps its defaults; only mono buses reach here.
          currentSend.displayLevel = currentSend.level;
          currentSend.levelControl = currentSend.level;
          currentSend.setLinked(false);
        }

        // for kind 6, the second strip shows the levels of the master's sends
        if(factory.spec.type == 6 && factory.index == 1) {
          // Reads the master's sends by send position across all buses, so the master needs at
          // least as many sends.
          currentSend.displayLevel = factory.previousNode.mixer.sends[sends.size()].level;
        }

        // add routing params to result
        sends.add(currentSend);
      }
    }

    // store the sends of the channel
    result.sends = sends.toArray(new SendParam[0]);

    // balance control, if available
    if(factory.hasSlot(11)) {
      // Balance uses the pan range.
      result.setPan(createFloatControl(factory.paths.balancePath(), channelInput.pan));
    }

    return result;
  }
}
