/*
 * Mirrors each channel's DCA and mute group target flags into its tag text and back, matching DCA
 * channel names and mute group labels rather than numbers. Flag changes rebuild the tag text in
 * syncFlags, and tag edits set the flags in syncChannel. Renaming any DCA channel or mute group
 * reaches dataChanged, which re-applies every channel's tags against the new labels. Writes carry
 * this object as their stamp and the listeners ignore that stamp, so the two directions do not
 * feed each other.
 */
package lorviDex.routesync;

import lorviDex.channel5.Channel;
import lorviDex.channel6.GroupRouting;
import lorviDex.chain.ProcessorLookup;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mutegroup.MuteGroup;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.consoles.RoutingBase;

import java.util.List;

/** Keeps each channel's DCA and mute group flags in step with its comma-separated list of target labels. */
public final class SendSync implements DataListener<String>
{
	private final ConsoleBase<?> model;
	private final FlagSource outSource, inSource;
	
	
	public SendSync(final RoutingBase routing)
	{
		model = routing;
		
		inSource = new InFlagSource();
		outSource = new OutFlagSource();
		
		// Without mute groups no listener is registered at all.
		if(routing.muteGroups == null)
			return;
		
		// Listening to every DCA name and mute group label lets a rename re-run the tag matching.
		for(Channel c : routing.createPresenter(routing.model.dcaBus))
			c.config.name.addListener(this);

		for(MuteGroup g : routing.muteGroups)
			g.muteLabel.addListener(this);
		
		for(Channel c : routing.channels)
		{
			final ProcessorLookup ch = ((ProcessorLookup) c);
			
			if(ch.link == null)
				continue;
			
			ch.link.getDcaSignal().addListener((v,s) ->{
				if(s != SendSync.this)
					syncFlags(ch);
			});
			
			Property<Boolean> muteProperty = ch.link.muteSignal;
			
			if(muteProperty != null)
				muteProperty.addListener((v,s) ->{
					if(s != SendSync.this)
						syncFlags(ch);
				});
			
			ch.tagList.tags.addListener((v,s) ->{
				if(s != SendSync.this)
					syncChannel(ch);
			});
		}
	}
	
	
	/**
	 * DCAs come first in flag order, then mute groups; e.g. DCA flags 0 and 2 on channels named
	 * "Vox" and "Drums" plus mute flag 0 labelled "Band" give "Vox,Drums,Band".
	 */
	private void syncFlags(final ProcessorLookup ch)
	{
		final GroupRouting link = ch.link;
		final Property<Boolean>[] dcaTargets = link.dcaTargets;
		final Property<Boolean>[] muteTargets = link.muteTargets;
		final List<Channel> systemChannels = model.createPresenter(model.model.dcaBus);
		final StringBuilder command = new StringBuilder();
		
		for(int i=0; i!=dcaTargets.length; i++)
			if(dcaTargets[i].getValue())
			{
				if(command.length() > 0)
					command.append(",");
				
				// Flag i is read as DCA channel i of createPresenter, so both lists must share
				// their order.
				command.append(systemChannels.get(i).config.name.getValue());
			}
		
		final MuteGroup[] muteGroups = model.muteGroups;
		
		for(int i=0; i!=muteTargets.length; i++)
			if(muteTargets[i].getValue())
			{
				if(command.length() > 0)
					command.append(",");
				
				command.append(muteGroups[i].muteLabel.getValue());
			}
		
		ch.tagList.tags.setValue(command.toString(), this);
	}
	
	
	/**
	 * The f-th DCA channel's name decides DCA flag f, and the f-th mute group's label decides mute
	 * flag f.
	 */
	private void syncChannel(final Channel c)
	{
		final Property<Boolean>[] systemFlags = inSource.getFlags(c);
		if(systemFlags == null)
			return;
		
		int f = 0;
		for(Channel system : model.createPresenter(model.model.dcaBus))
			FlagSource.applyFlag(c, system.config.name.getValue(), systemFlags[f++], this);
		
		final Property<Boolean>[] muteFlags = outSource.getFlags(c);
		f = 0;
		for(MuteGroup group : model.muteGroups)
			FlagSource.applyFlag(c, group.muteLabel.getValue(), muteFlags[f++], this);
	}
	
	
	/**
	 * All channels are re-matched, since a renamed label can add or drop a match in any channel's
	 * tag list.
	 */
	@Override
	public final void dataChanged(final String v, final Object s)
	{
		final String senderRouting = v;
		
		for(Channel c : model.channels)
			syncChannel(c);
	}
	
	
	/** Supplies a channel's DCA target flags. **/
	protected static final class InFlagSource extends FlagSource
	{
		@Override
		protected final Property<Boolean>[] getFlags(final Channel c)
		{
			if(c.link == null)
				return null;
			else
				return c.link.dcaTargets;
		}
	}
	
	
	/**
	 * Picks which flag array of a channel a sync works on; both subclasses return null for a
	 * channel without group routing.
	 */
	protected static abstract class FlagSource
	{
		protected abstract Property<Boolean>[] getFlags(final Channel c);
		
		
		/** Sets the flag according to whether the label appears in the channel's target list. **/
		public static void applyFlag(final Channel c, final String label, final Property<Boolean> destFlag, final Object lockStamp)
		{
			// An empty label leaves the flag as it is.
			if(label.isEmpty())
				return;
			
			for(String sendName : ((ProcessorLookup) c).tagList.getTags())
			{
				if(sendName.equals(label))
				{
					// The first exact, case-sensitive match ends the search, and a flag is written
					// only when its value changes, so an already correct flag raises no change
					// event.
					if(destFlag.getValue())
						return;
					
					destFlag.setValue(true, lockStamp);
					return;
				}
			}
			
			if(destFlag.getValue())
				destFlag.setValue(false, lockStamp);
		}
	}
	
	
	/** Supplies a channel's mute group target flags. **/
	protected static final class OutFlagSource extends FlagSource
	{
		@Override
		protected final Property<Boolean>[] getFlags(final Channel c)
		{
			if(c.link == null)
				return null;
			else
				return c.link.muteTargets;
		}
	}
}
