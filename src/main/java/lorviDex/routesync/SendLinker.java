/*
 * Mirrors each linked channel's DCA and mute group target flags into its tag text and back,
 * writing DCAs as 1-based numbers and mute groups with an M prefix. Flag changes rebuild the text
 * in updateLabels, and tag edits set each flag through SendSync.FlagSource.applyFlag. Every write
 * is stamped with this object, and each listener ignores that stamp, so one direction never feeds
 * back into the other.
 */
package lorviDex.routesync;

import lorviDex.channel5.Channel;
import lorviDex.channel6.GroupRouting;
import lorviDex.chain.ProcessorLookup;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.consoles.RoutingMixer;

/** Keeps each channel's DCA and mute group flags in step with a comma-separated list of their numbers (mute groups as M1, M2, ...). */
public final class SendLinker
{
	private final ConsoleBase<?> model;
	private final SendSync.FlagSource outSource, inSource;
	
	
	public SendLinker(final RoutingMixer routing)
	{
		model = routing;
		
		inSource = new SendSync.InFlagSource();
		outSource = new SendSync.OutFlagSource();
		
		// Without mute groups no listener is registered, so nothing is kept in step.
		if(routing.muteGroups == null)
			return;
		
		for(Channel c : routing.channels)
		{
			final ProcessorLookup ch = ((ProcessorLookup) c);
			
			// Channels without group routing have no flags and are skipped.
			if(ch.link == null)
				continue;
			
			ch.link.getDcaSignal().addListener((v,s) ->{
				if(s != SendLinker.this)
					updateLabels(ch);
			});
			
			Property<Boolean> muteProperty = ch.link.muteSignal;
			
			if(muteProperty != null)
				muteProperty.addListener((v,s) ->{
					if(s != SendLinker.this)
						updateLabels(ch);
				});
			
			ch.tagList.tags.addListener((v,s) ->{
					if(s != SendLinker.this)
					{
						Property<Boolean>[] inFlags;
						
						if((inFlags = (inSource.getFlags(ch))) == null)
							return;
						
						// The DCA loop runs dcaBus.count times and the mute loop muteGroups.length
						// times, so the flag arrays need at least that many entries; e.g. tags
						// "2,M1" set DCA flag 1 and mute flag 0 and clear the others.
						for(int in=0; in<model.model.dcaBus.count; in++)
							SendSync.FlagSource.applyFlag(ch, formatInputNumber(in), inFlags[in], SendLinker.this);
						
						Property<Boolean>[] muteFlags = outSource.getFlags(ch);
						
						for(int out=0; out<model.muteGroups.length; out++)
							SendSync.FlagSource.applyFlag(ch, formatOutputNumber(out), muteFlags[out], SendLinker.this);
					}
			});
		}
	}
	
	
	/**
	 * DCAs come first, then mute groups, comma-separated; e.g. DCA flags 0 and 2 with mute flag 1
	 * give "1,3,M2", and no set flag gives an empty text.
	 */
	private void updateLabels(final ProcessorLookup ch)
	{
		final GroupRouting link = ch.link;
		final Property<Boolean>[] dcaTargets = link.dcaTargets, muteTargets = link.muteTargets;
		StringBuilder command = new StringBuilder();
		int f;
		
		for(f=0; f!=dcaTargets.length; f++)
			if(dcaTargets[f].getValue())
			{
				if(command.length() > 0)
					command.append(",");
				
				command.append(formatInputNumber(f));
			}
		
		for(f=0; f!=muteTargets.length; f++)
			if(muteTargets[f].getValue())
			{
				if(command.length() > 0)
					command.append(",");
				
				command.append(formatOutputNumber(f));
			}
		
		ch.tagList.tags.setValue(command.toString(), this);
	}
	
	
	private static String formatInputNumber(int i)
	{
		return i+1+"";
	}
	
	
	private static String formatOutputNumber(int o)
	{
		return "M"+(o+1);
	}
}
