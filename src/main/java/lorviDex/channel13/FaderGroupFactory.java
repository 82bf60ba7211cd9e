package lorviDex.channel13;

import lorviDex.binding.ParamBinding;
import lorviDex.binding.ParamPair;
import lorviDex.channel12.ChannelModule;
import lorviDex.fader.FaderGroup;
import lorviDex.fader.FaderGroupBuilder;
import lorviDex.fader.Send;
import lorviDex.fader.SendFactory;
import lorviDex.observe.Property;
import lorviDex.route.SendConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the fader group of a bus channel: level, mute, pan and sends.
 */
public final class FaderGroupFactory extends FaderGroupBuilder<ChannelModule>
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
	public final FaderGroup createGroup()
	{
		final FaderGroup group = new FaderGroup();
		
		// Without feature 13 the group gets no level, mute, pan or sends; sends is still set to an
		// empty array so callers can iterate it without a null check.
		if (!channel.hasFeature(13))
		{
			group.sends = new Send[0];
			return group;
		}

		// fader: level, mute, (mute status), (pan, image), sends
		{
			final String paramName;
			// The owner's bus type selects the level message; type 8 binds the VCA fader level,
			// every other type the plain fader level.
			if (channel.messageFactory.owner.busConfig.type == 8)
			{
				paramName = "enVCAFaderLevel";
			}
			else
			{
				paramName = "enFaderLevel";
			}
			group.add(bindParam(channel.messageFactory.formatMessage("msg:enPPCFaderMessage;", paramName), ranges.faderRange));
		}
		
		{
			final String paramName;
			// Type 0 uses the user mute switch, type 8 the VCA mute, any other type the fader
			// mute.
			if (channel.messageFactory.owner.busConfig.type == 0)
			{
				paramName = "enUserMuteSwitch";
			}
			else
			{
				if (channel.messageFactory.owner.busConfig.type == 8)
				{
					paramName = "enVCAMute";
				}
				else
				{
					paramName = "enFaderMute";
				}
			}
			final Property<Boolean> mute = bindParam(channel.messageFactory.formatMessage("msg:enPPCSwitchMessage;", paramName), false);
			
			// This tests the channel's own bus config, not the owner's as above; a type 8 channel
			// only gets a binding and no persisted "rm"/"ms" entries.
			if (channel.busConfig.type == 8)
				group.addBinding(new ParamBinding(mute));
			else
			{
				group.add("rm", mute).persist().setInitial(false);
	
				{
					// mute status.
					final Property<Boolean> muteStatus = bindParam(channel.messageFactory
					    .formatMessage("msg:enPPCIntegerMessage;", "enMuteStatus"), false);
					
					group.add("ms", muteStatus).persist().setInitial(false);
					// Pairs the mute status with the mute switch; MuteLinkBinder looks up these
					// same "rm" and "ms" keys.
					group.addBinding(new ParamBinding(new ParamPair<>(muteStatus, mute)));
				}
			}
		}
		
		// Pan, stereo, mono and image exist only with feature 6; stereo input defaults on and mono
		// off.
		if (channel.hasFeature(6))
		{
			group.addPan(bindParam(channel.messageFactory.formatMessage("msg:enPPCRotaryMessage;", "enFaderPan"), ranges.panRange));
			group.addStereo(bindParam(channel.messageFactory.formatMessage("msg:enPPCSwitchMessage;", "enFaderStereoIn"), true));
			group.addMono(bindParam(channel.messageFactory.formatMessage("msg:enPPCSwitchMessage;", "enFaderMonoIn"), false));
	
			group.addImage(bindParam(channel.messageFactory.formatMessage("msg:enPPCRotaryMessage;", "enFaderImage"), ranges.faderRange));
		}

		{
			final List<Send> sends = new ArrayList<Send> ();
			// Sends are numbered per route from 0 to count - 1, and the array keeps route order,
			// so two routes of 4 and 2 give 6 sends.
			for (final SendConfig sendConfig : channel.busConfig.busConfigs)
			{
				final SendFactory<ChannelModule> paramFactory_ = new SendParamFactory(channel, sendConfig.route);
				for (int i = 0; i<sendConfig.route.count; i++)
					sends.add(paramFactory_.createSend(i));
			}
			group.sends = sends.toArray(new Send[0]);
		}

		return group;
	}
}
