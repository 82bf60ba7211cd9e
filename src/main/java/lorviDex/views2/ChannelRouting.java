package lorviDex.views2;

import lorviDex.binding4.ValueBinding;
import lorviDex.mix2.MixContext;
import lorviDex.mix2.MixSelection;
import lorviDex.mixer7.ChannelControls;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.observe.Property;
import lorviDex.routing.Routing;
import lorviDex.routing.Routing.Source;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the channel controls to the selected channel, translating between a flat local index and
 * remote ids across the mixer's buses.
 */
public final class ChannelRouting extends ValueBinding
{
	/**
	 * Constructs a new ChannelRouting.
	 */
	public ChannelRouting(MixContext console)
	{
		super(console);
	}

	@Override
	public final void start()
	{
		/* Keep a reference to the selection model.
		 */
		this.meterSource = this.context.getSelection();

		/* Keep the channel controls and collect the buses of the mixer model for the routing object.
		 */
		ConsoleBase mixer = this.context.getConsole();
		// The routing and state fields are set here before super.onStarted(), which presumably
		// calls the create methods that read them.
		this.channelState = mixer.followers;
		MixerBase mixerBase = mixer.model;
		// Bus order defines the flat local index: inputs first, then aux, FX returns, mix, matrix
		// and main; reordering shifts every local index.
		List buses = new ArrayList<>();
		buses.add(mixerBase.inputBus);
		buses.add(mixerBase.auxBus);
		buses.add(mixerBase.fxReturnBus);
		buses.add(mixerBase.mixBus);
		buses.add(mixerBase.matrixBus);
		buses.add(mixerBase.mainBus);
		this.routing = new Routing(buses);
		super.start();
	}

	/**
	 * Returns the first flag of the channel controls.
	 */
	@Override
	public final Property<Boolean> createFirstFlag()
	{
		return this.channelState.getPrimary();
	}

	/**
	 * Returns the second flag of the channel controls.
	 */
	@Override
	public final Property<Boolean> createSecondFlag()
	{
		return this.channelState.getSecondary();
	}

	/**
	 * Returns the level value of the channel controls.
	 */
	@Override
	public final Property<Integer> createLocalValue()
	{
		return this.channelState.getLevelValue();
	}

	/**
	 * Returns the selected channel of the selection model.
	 */
	@Override
	public final Property<Integer> createRemoteValue()
	{
		return this.meterSource.channel;
	}

	/**
	 * Maps the specified local index to a remote id.
	 */
	@Override
	public final int toRemote(int localValue)
	{
		// Walks the sources in order, e.g. counts 40 and 8 with starts 0 and 100: local 43 skips
		// 40, leaving 3, and maps to 103.
		Routing routing = this.routing;
		int index = localValue;

		/* For each source in the collected list.
		 */
		for (Source source : routing.sources)
		{
			/* Check if the index lies outside the range of the source. In that case subtract the number of elements
			 * in the source from the index and continue to the next source.
			 */
			if (index >= source.count)
			{
				index -= source.count;
				continue;
			}

			/* Return the remote id from the mapping.
			 */
			return source.start + index;
		}

		/* The index could not be found.
		 */
		return -1;
	}

	/**
	 * Maps the specified remote id to a local index.
	 */
	@Override
	public final int toLocal(int remoteValue)
	{
		/* For each source in the collected list.
		 */
		Routing routing = this.routing;
		// Inverse of toRemote: with the example above, remote 103 gives offset 40 plus 3, so 43.
		int remoteId = remoteValue;
		Routing routes = routing;
		int offset = 0;
		for (Source source : routes.sources)
		{
			/* Check if the index lies inside the range of the current source in which case the desired local id is
			 * the offset to that range.
			 */
			if ((remoteId >= source.start) && (remoteId < source.start + source.count))
				return offset + (remoteId - source.start);

			/* Add the number of local ids of the current source to the local offset.
			 */
			offset += source.count;
		}

		/* The index could not be found.
		 */
		return 0;
	}

	/**
	 * Maps local indices to remote ids and back.
	 */
	private Routing routing;

	/**
	 * References the channel controls of the console.
	 */
	private ChannelControls channelState;

	/**
	 * References the selection model of the context.
	 */
	private MixSelection meterSource;
}
