/*
 * Builds the send and routing parameters for one send effect strip. createSend makes a
 * ChannelSends with a fader and mute, and outside mode 8 also pan and width. It then adds main
 * sends and other sends according to the routing kinds the strip's spec accepts, and finally a
 * hidden tap choice when factory.supports(18) holds. The private helpers append to the
 * channelStrips list, which createSend clears on entry and copies into bus.sends at the end.
 */
package lorviDex.mix;

import lorviDex.choice.AssistOption;
import lorviDex.bindings.MuteParamControl;
import lorviDex.bindings.NullGuardBinding;
import lorviDex.busconfig.BusConfig;
import lorviDex.routing.BusRouteConfig;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.send2.SendParam;
import lorviDex.send2.SendPosition;
import lorviDex.channelstrip2.FilterTypeSync;
import lorviDex.nodeinfo.NodeInfo;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.Dir;
import lorviDex.channel6.Params.MeterParams;
import lorviDex.adapter.ChoiceProperty;
import lorviDex.models.WingMute;
import lorviDex.observe.Property;
import lorviDex.items.ListItem;
import lorviDex.params5.ConsoleProcessingContext;
import lorviDex.params5.TapChoiceParam;
import lorviDex.effect.SendEffectStrip;

import java.util.ArrayList;
import java.util.List;

public final class MixerBuilder extends AbstractChannelFactory<SendEffectStrip>
{
	public MixerBuilder(SendEffectStrip strip)
	{
		super(strip);
	}

	/**
	 * This list is shared across createSend calls and filled by addChannelStrips and addBusTaps.
	 */
	List<SendParam> channelStrips = new ArrayList<SendParam>();

	@Override
	public ChannelParamGroup createSend()
	{
		// The list must be cleared here, or a second createSend would also carry the sends built
		// by the previous call.
		channelStrips.clear();

		ChannelSends bus = new ChannelSends();
		bus.setFader(createFloatControl(factory.idGen.getBasePath() + ".fdr", channelInput.level));
		Property<Boolean> mute = createBoolControl(factory.idGen.getBasePath() + ".mute", false);
		Property<Boolean> override = createBoolControl(factory.idGen.getBasePath() + ".$muteovr", false);

		// Mode 8 gets a plain mute with no pan or width, so bus.gain stays null on that path.
		if(factory.spec.mode == 8)
		{
			bus.setOn(new MuteParamControl(mute));
		}
		else
		{
			// In the other modes, mute combines the mute flag, the "$muteovr" override and an
			// automated "$mute" integer.
			Property<Integer> mutetap = paramFactory.createInt(factory.idGen.getBasePath() + ".$mute", 0);
			automation.register(mutetap);
			bus.setOn(new WingMute(mute, override, mutetap));

			bus.setPan(createFloatControl(factory.idGen.getBasePath() + ".pan", channelInput.pan));

			ConsoleProcessingContext params = (ConsoleProcessingContext)this.channelInput;
			// The width control is stored as bus.gain and also exposed under MeterParams.width.
			bus.gain = createFloatControl(factory.idGen.getBasePath() + ".wid", params.widthParam);
			bus.addTypedProperty(MeterParams.width, bus.gain);
		}

		// In mono mode, gain is wrapped with NullGuardBinding. In mode 8 the value being wrapped
		// is still null.
		if(monoMode)
			bus.gain = NullGuardBinding.wrapNullable(bus.gain);


		if(factory.spec.accepts(6))
		{
			BusRouteConfig config = factory.busConfig.mains;

			// This builds four main sends grouped under a "mainSends" directory. With
			// config.offset 10, for example, they get indices 10 to 13 and are named M1 to M4.
			SendParam[] sends = new SendParam[4];
			ContainerNode dir;
			NodeInfo info = (dir = new Dir()).getProperty();
			info.key = "mainSends";
			info.label = "Main Sends";
			for(int i = 0; i < sends.length; i++)
			{
				MainSend param = new MainSend(config.offset + i, i);
				param.setOn(createBoolControl(factory.idGen.busName(config, i), false));
				param.setLevel(createFloatControl(factory.idGen.channelName(config, i), channelInput.level));
				sends[i] = param;
				dir.addChild(param, false);
			}

			bus.addChild(dir, false);
			bus.mainSends = sends;
		}

		// In mode 4 these sends are ChannelStrip entries from the spec's own config. In other
		// modes they are plain bus taps from busConfig.buses.
		if(factory.spec.accepts(4))
		{
			if(factory.spec.mode == 4)
			{
				BusRouteConfig config = factory.spec.getBusConfig(4);
				addChannelStrips(config);
			}
			else
			{
				BusConfig insertBus = factory.busConfig.buses;
				addBusTaps(insertBus);
			}

		}


		if(factory.spec.accepts(7))
		{
			// Modes 4 and 6 use the spec's config for this kind, while other modes use
			// busConfig.matrices. Either way the sends are appended after the previous group, so
			// that order carries into bus.sends.
			if(factory.spec.mode == 4 || factory.spec.mode == 6)
			{
				BusRouteConfig insertBus = factory.spec.getBusConfig(7);
				addChannelStrips(insertBus);
			}
			else
			{
				BusRouteConfig insertBus = factory.busConfig.matrices;
				addChannelStrips(insertBus);
			}

		}

		bus.sends = channelStrips.toArray(new SendParam[0]);

		if(factory.supports(18))
		{
			// The default "4" is the fourth of the eight codes below.
			Property<String> tapType = paramFactory.createString(factory.idGen.getBasePath() + ".ptap", "4", new ListItem[0]);
			automation.register(tapType);

			ChoiceProperty tapModel = new ChoiceProperty(tapType, new String[]{"IN", "FILT", "3", "4", "5", "PFL", "AFL", "POST"}, new AssistOption("Tap", new SendPosition[] {
					new SendPosition("In", 0, 0, 0),
					new SendPosition("Post Filter", 0, 1, 1),
					new SendPosition("Post Proc 1", 2, 2, 2),
					new SendPosition("Post Proc 2", 3, 3, 3),
					new SendPosition("Post Proc 3", 4, 4, 4),
					new SendPosition("Pre Fader", 4, 5, 5),
					new SendPosition("Post Fader", 5, 6, 6),
					new SendPosition("Post Ins.", 7, 7, 7),
			}));

			bus.addTypedProperty(MeterParams.tap, tapModel).markHidden();

			// The FilterTypeSync is constructed with the tap choice and the bus, and is not
			// stored.
			new FilterTypeSync(tapModel, bus);
		}

		return bus;
	}

	/**
	 * This adds one ChannelStrip per entry in insertBus.count, with index offset + i. A count of 0
	 * adds nothing.
	 */
	private void addChannelStrips(final BusRouteConfig insertBus)
	{
		ConsoleProcessingContext params = (ConsoleProcessingContext)this.channelInput;

		for(int i = 0; i < insertBus.count; i++)
		{
			ChannelStrip o = new ChannelStrip(insertBus.offset + i);

			o.setOn(createBoolControl(factory.idGen.busName(insertBus, i), true));
			o.setLevel(createFloatControl(factory.idGen.channelName(insertBus, i), params.level));
			o.setPan(createFloatControl(factory.idGen.mainName(insertBus, i), params.pan));

			Property<Boolean> enabled = createBoolControl(factory.idGen.plinkName(insertBus, i), false);
			// The plink flag is wrapped in a MuteParamControl before being exposed as the
			// independent-pan key.
			o.addTypedProperty(ChannelStrip.panEnabled, new MuteParamControl(enabled)).label = "Ind. Pan";

			Property<Boolean> prop = paramFactory.createBoolean(factory.idGen.sendName(insertBus, i), false);
			o.addTypedProperty(ChannelStrip.onEnabled, prop).label = "Ind. Mute";
			automation.register(prop);

			Property<String> modeParam = paramFactory.createString(factory.idGen.modeName(insertBus, i), "PRE", new ListItem[0]);
			automation.register(modeParam);
			// The send mode is stored as a string, defaulting to "PRE", and exposed as a choice
			// among PRE, POST and GRP.
			o.setTap(new ChoiceProperty(modeParam, new String[]{"PRE", "POST", "GRP"}, new TapChoiceParam()));

			channelStrips.add(o);
		}
	}

	private void addBusTaps(final BusConfig insertBus)
	{
		// This adds one plain SendParam per entry in insertBus.size(), with index route.offset +
		// i.
		for(int i = 0; i < insertBus.size(); i++)
		{
			SendParam o = new SendParam(insertBus.route.offset + i);

			o.setOn(createBoolControl(factory.idGen.busName(insertBus.route, i), true));
			o.setLevel(createFloatControl(factory.idGen.channelName(insertBus.route, i), channelInput.level));

			// The tap is an automated integer that starts at 1 and is built from the channel's
			// "busToBusTap" param.
			Property<Integer> busToBus = paramFactory.createIntFrom(factory.idGen.modeName(insertBus.route, i), 1, channelInput.getParam("busToBusTap"));
			automation.register(busToBus);
			o.setTap(busToBus);

			channelStrips.add(o);
		}
	}

	final static class MainSend extends SendParam
	{
		private final int sendIndex;
		public MainSend(int index, int sendIndex)
		{
			super(index);

			this.sendIndex = sendIndex;
		}

		@Override
		public String getName()
		{
			// The name is one-based, so sendIndex 0 gives "M1".
			return "M" + (sendIndex + 1);
		}
	}
}
