/*
 * Builds the ChannelParamGroup for a bus channel's fader. It adds a level control, mute handling
 * and, when slot 6 is present, pan, stereo, mono and image controls. It then adds one send per
 * target position of each route in the channel spec, with sends built by SendParamFactory. When
 * slot 13 is absent, the group carries only an empty send array. For channels whose spec type is
 * not 8, the mute is stored as "rm" and the mute status as "ms", and MuteLinkBinder later pairs
 * these two names.
 */
package lorviDex.channel13;

import lorviDex.bindings.MuteParamControl;
import lorviDex.bindings.ForwardingBinding;
import lorviDex.channel12.ChannelModule;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.send2.SendParam;
import lorviDex.send2.AbstractSendFactory;
import lorviDex.observe.Property;
import lorviDex.buses.BusRoute;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the fader group of a bus channel: level, mute, pan and sends.
 */
public final class FaderGroupFactory extends AbstractChannelFactory<ChannelModule>
{
	/**
	 * Constructor.
	 * 
	 * @param channel
	 */
	public FaderGroupFactory(ChannelModule channel)
	{
		super(channel);
	}

	@Override
	public final ChannelParamGroup createSend()
	{
		final ChannelParamGroup group = new ChannelParamGroup();
		
		// Without slot 13 no fader, mute or pan is set, and sends is an empty array rather than
		// null.
		if (!factory.hasSlot(13))
		{
			group.sends = new SendParam[0];
			return group;
		}

		// fader: level, mute, (mute status), (pan, image), sends
		{
			final String paramName;
			// Spec type 8 uses the VCA level message; every other type uses the ordinary fader
			// level.
			if (factory.paramFactory.owner.spec.type == 8)
			{
				paramName = "enVCAFaderLevel";
			}
			else
			{
				paramName = "enFaderLevel";
			}
			group.setFader(createFloatControl(factory.paramFactory.formatMessage("msg:enPPCFaderMessage;", paramName), channelInput.level));
		}
		
		{
			final String paramName;
			// The mute name depends on the owner's type (0 gives the user mute, 8 the VCA mute,
			// anything else the fader mute), while the branch below tests the factory's own spec
			// type.
			if (factory.paramFactory.owner.spec.type == 0)
			{
				paramName = "enUserMuteSwitch";
			}
			else
			{
				if (factory.paramFactory.owner.spec.type == 8)
				{
					paramName = "enVCAMute";
				}
				else
				{
					paramName = "enFaderMute";
				}
			}
			final Property<Boolean> mute = createBoolControl(factory.paramFactory.formatMessage("msg:enPPCSwitchMessage;", paramName), false);
			
			// With spec type 8 the on-control wraps the mute directly, so no "rm" or "ms"
			// properties are added.
			if (factory.spec.type == 8)
				group.setOn(new MuteParamControl(mute));
			else
			{
				// The mute is kept under "rm", persisted, and given false as its initial value.
				group.addNamedProperty("rm", mute).persist().setInitial(false);
	
				{
					// mute status.
					final Property<Boolean> muteStatus = createBoolControl(factory.paramFactory
					    .formatMessage("msg:enPPCIntegerMessage;", "enMuteStatus"), false);
					
					group.addNamedProperty("ms", muteStatus).persist().setInitial(false);
					// The on-control goes through a ForwardingBinding built from mute status and
					// mute, rather than wrapping the mute directly.
					group.setOn(new MuteParamControl(new ForwardingBinding<>(muteStatus, mute)));
				}
			}
		}
		
		if (factory.hasSlot(6))
		{
			group.setPan(createFloatControl(factory.paramFactory.formatMessage("msg:enPPCRotaryMessage;", "enFaderPan"), channelInput.pan));
			group.setStereoOn(createBoolControl(factory.paramFactory.formatMessage("msg:enPPCSwitchMessage;", "enFaderStereoIn"), true));
			group.setMonoOn(createBoolControl(factory.paramFactory.formatMessage("msg:enPPCSwitchMessage;", "enFaderMonoIn"), false));
	
			// The image control reuses the level range from channelInput.
			group.addImage(createFloatControl(factory.paramFactory.formatMessage("msg:enPPCRotaryMessage;", "enFaderImage"), channelInput.level));
		}

		{
			final List<SendParam> sends = new ArrayList<SendParam> ();
			// Sends are added in route order and then in target order. For example, routes with
			// target counts of 2 and 4 give six sends, where indices 0–1 belong to the first route
			// and 2–5 to the second.
			for (final BusRoute sendConfig : factory.spec.routes)
			{
				final AbstractSendFactory<ChannelModule> paramFactory_ = new SendParamFactory(factory, sendConfig.target);
				for (int i = 0; i<sendConfig.target.count; i++)
					sends.add(paramFactory_.getSend(i));
			}
			group.sends = sends.toArray(new SendParam[0]);
		}

		return group;
	}
}
