/*
 * Keeps each send channel's channel list in line with the routing switches of all module channels.
 * Target i of every channel's getTargets(2) array feeds the listener for send channel offset + i.
 * Any switch change rebuilds that send's membership from scratch.
 */
package lorviDex.channel13;

import lorviDex.channel5.Channel;
import lorviDex.channel6.GroupRouting;
import lorviDex.mixerchannel.MixerChannelModule;
import lorviDex.observe.Property;
import lorviDex.observe.DataListener;
import lorviDex.routing.BusRouteConfig;
import lorviDex.sendlist.ChannelList;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the channel lists of the route's send channels in step with the channels' routing switches.
 */
public final class SendBinder
{
	final MixerChannelModule module;
	
	/**
	 * Constructor.
	 */
	public SendBinder(MixerChannelModule module, BusRouteConfig routeConfig)
	{
		this.module = module;
		// For example, with offset 4 and count 2, listeners are made for module channels 4 and 5.
		final SendListener[] listeners = new SendListener[routeConfig.count];
		for (int i = 0; i<routeConfig.count; i++)
			listeners[i] = new SendListener(i, module.channels[routeConfig.offset + i]);
		
		// Channels with no link are skipped entirely.
		for (final Channel channel : module.channels)
		{
			final GroupRouting routing_ = channel.link;
			if (routing_ != null)
			{
				final Property<Boolean>[] targets = routing_.getTargets(2);
				for (int i = 0; i<targets.length; i++)
				{
					// Target i of every linked channel shares one listener, so switch i on any
					// channel refreshes send channel offset + i.
					targets[i].addListener(listeners[i]);
				}
			}
		}
	}
	
	/**
	 * Listens to an output routing switch, determines whether a channel should be added to or
	 * removed from sendParam.
	 */
	final class SendListener
	    implements DataListener
	{
		private final int index;
		
		private final Channel channel;
		
		private final ChannelList sendParam;
		
		/**
		 * Constructor.
		 */
		SendListener(int index, Channel channel)
		{
			this.index = index;
			this.channel = channel;
			// The cast assumes the send channel's channels property is a ChannelList.
			this.sendParam = (ChannelList)channel.properties.channels;
		}
		
		@Override
		public final void dataChanged(Object newValue, Object source)
		{
			// newValue and source are ignored; the full member set is recomputed from every
			// channel's current switch state.
			final List<Property> current = this.sendParam.getMembers();
			final List<Property> values = new ArrayList<Property>();
			for (final Channel channel : SendBinder.this.module.channels)
			{
				final GroupRouting routing_ = channel.link;
				if (routing_ != null)
				{
					final Property<Boolean>[] targets = routing_.getTargets(2);
					
					// Channels with fewer targets than this index are treated as not routed.
					if (this.index < targets.length)
					{
						if (targets[this.index].getValue())
						{
							values.add((Property) channel.properties.channels);
						}
					}
				}
			}
			
			// remove from too-set
			final List<Property> toRemove = new ArrayList<Property> ();
			// Members to drop are collected first, so nothing is removed while current is being
			// iterated.
			for (final Property p : current)
				if (!values.contains(p))
					toRemove.add(p);
			for (final Property p : toRemove)
				this.sendParam.removeListener(p);
			
			// add missing
			for (final Property p : values)
				if (!current.contains(p))
					this.sendParam.addListener(p);
		}
	}
}
