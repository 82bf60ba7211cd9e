/*
 * Configures the console for this device by supplying the engine, effect, model, layout, metering,
 * mute-group and dynamics parts that ConsoleBase requests. loadSettings wires the connection:
 * channel linking, a routing-flag property for each DCA bus position, pop group position and mute
 * group, then send and flexi-aux binders. A mute-link binder is added only when the engine is
 * stopped. Several hooks return null, empty lists or a channel count of zero.
 */
package lorviDex.mixerchannel;

import lorviDex.data.AdapterFactory;
import lorviDex.channel5.Channel;
import lorviDex.channel13.FlexiAuxSync;
import lorviDex.channel13.MuteLinkBinder;
import lorviDex.channel13.RoutingFlagProperty;
import lorviDex.channel13.SendBinder;
import lorviDex.compressor2.CompressorParameters;
import lorviDex.console3.MeterParser;
import lorviDex.hd.HdDevice;
import lorviDex.effect.EffectChain;
import lorviDex.effects6.RackSet;
import lorviDex.refresh.ModelRefresher;
import lorviDex.refresh.Refresher;
import lorviDex.metering.MeterCallbacks;
import lorviDex.channel12.ChannelFactory;
import lorviDex.layout6.HdLayout;
import lorviDex.settings3.ChannelLinking;
import lorviDex.settings3.ConsoleValueConverters;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.builder.NodeSource;
import lorviDex.eq.PathCodec;
import lorviDex.processing.ProcessingContext;
import lorviDex.observe.Property;
import lorviDex.rta.RtaState;
import lorviDex.binding7.TableModel;
import lorviDex.timeline.SceneUtils;
import lorviDex.scope.ScopeFilter;
import lorviDex.ui.SearchSource;
import lorviDex.sections.DefaultSection;
import lorviDex.usersettings.MixerSettings;
import lorviDex.holder.SourceBinding;
import lorviDex.util.Functions.Accessor;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class MixerChannelModule extends ConsoleBase<MixerBase>
{
	public MixerChannelModule(HdDevice device)
	{
		super(device);
	}
	
	////////////////////////////////////////////////////////////////////////////////////////
	//  engine layer
	
	@Override
	public final MeterCallbacks createRuntime()
	{
		return new MeterParser(this);
	}

	////////////////////////////////////////////////////////////////////////////////////////
	//  effect layer
	
	@Override
	public final EffectChain<?> createEffects()
	{
		return new RackSet(this);
	}
	
	////////////////////////////////////////////////////////////////////////////////////////
	//  console layer
	
	@Override
	public final void loadSettings(MixerSettings settings)
	{
		// One PathCodec is shared by the channel linking and by every routing property registered
		// below.
		PathCodec pcod = new PathCodec(this);
		
		ChannelLinking li = new ChannelLinking(this, pcod);
		getConnection().register(li);
		
		// Bind routing
		for (int i=0; i<((HdLayout) model).dcaBus.count; i++)
		{
			getConnection().register(new RoutingFlagProperty(
				PathCodec.positionPath(((HdLayout) model).dcaBus, i),
				pcod, this, i, (Accessor<Property, Channel, Integer>) (Channel c, Integer pos) ->
			{
				return c.link.getTargets(1)[pos];
			}));
		}
		
		// Pop group positions follow the same pattern but read link target list 2.
		for (int i=0; i<((HdLayout) model).popGroup.count; i++)
		{
			getConnection().register(new RoutingFlagProperty(
				PathCodec.positionPath(((HdLayout) model).popGroup, i),
				pcod, this, i, (Accessor<Property, Channel, Integer>) (Channel c, Integer pos) ->
			{
				return c.link.getTargets(2)[pos];
			}));
		}
		
		// Bind Mute Groups
		for (int i=0; i<muteGroups.length; i++)
		{
			getConnection().register(new RoutingFlagProperty(
				new StringBuilder("pt:enVirtualMuteGroups/")
					.append(i)
					.append(";param:Positions;")
					.toString(),
				pcod, this, i, (Accessor<Property, Channel, Integer>) (Channel c, Integer mute) ->
			{
				return c.link.getTargets(0)[mute];
			}));
		}
		// SendBinder and FlexiAuxSync are constructed without keeping a reference, so only the
		// work their constructors do takes effect.
		new SendBinder(this, ((HdLayout) model).popGroup);

		// Flexi aux properties
		new FlexiAuxSync(this);
		
		// MuteLinkBinder is set up only when isEngineStopped() is true at load time.
		if (isEngineStopped())
			new MuteLinkBinder(this);
	}

	////////////////////////////////////////////////////////////////////////////////////////
	//  model layer
	
	@Override
	public final MixerBase createModel()
	{
		return new HdLayout();
	}
	
	@Override
	public final NodeSource createLayout(ScopeFilter sf)
	{
		return new ChannelFactory(this, sf);
	}

	////////////////////////////////////////////////////////////////////////////////////////
	//  data

	@Override
	public final MuteGroup[] createMuteGroups(MixerSettings mixerSettings)
	{
		PathCodec pcod = new PathCodec(this);		

		// Builds twelve mute groups, each pairing a mute switch (initially false) with a name
		// property. Both properties are registered on the connection before the MuteGroup wraps
		// them with its index z.
		MuteGroup[] grouz = new MuteGroup[12];
		for (int z=0; z<grouz.length; z++)
		{
			Property active = metering.createBoolean(
				PathCodec.messageKey("msg:enPPCSwitchMessage;", "enVirtualMuteGroups/", z, "enMuteGroupMute"),
				false);
			getConnection().register(active);

			Property name = metering
				.createString(PathCodec.messageKey("msg:SharedParameter;", "enVirtualMuteGroups/", z,
					"Name"), "", new DefaultSection());
			
			getConnection().register(name);

			grouz[z] = new MuteGroup(active, name, z);
		}

		return grouz;
	}
	
	@Override
	public final AdapterFactory createMetering()
	{
		return new ConsoleValueConverters(getConnection());
	}

	@Override
	public final SearchSource createExtras()
	{
		return null;
	}

	@Override
	public final int getChannelCount()
	{
		return 0;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	//  strip layer

	@Override
	public final SourceBinding createSendTarget(Channel ch, int index)
	{
		// The index is ignored, so each call returns a new ParameterModule around the given
		// channel.
		return new lorviDex.params4.ParameterModule(ch);
	}

	@Override
	public final TableModel createRouteConfig()
	{
		return null;
	}

	@Override
	public final Refresher createRefresher()
	{
		return new ModelRefresher(model);
	}
	
	@Override
	public final SceneUtils createSessionState() { return null; }
	
	////////////////////////////////////////////////////////////////////////////////////////
	//  dynamics layer

	@Override
	public final ProcessingContext createControls()
	{
		return new CompressorParameters(this);
	}
	
	////////////////////////////////////////////////////////////////////////////////////////
	//  factory
	
	@Override
	public final Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createStripsAndRoutes()
	{
		// Both lists start empty and are mutable ArrayLists.
		return new Pair<>(new ArrayList<>(),new ArrayList<>());
	}
	
	@Override
	public final RtaState createRta()
	{
		return null;
	}
}
