/*
 * Builds the delay section: a time control ranged by channelInput.delayRange and an enable switch
 * defaulting to false. They are keyed by prefixes.getName() and prefixes.getLabel() rather than
 * base-prefix suffixes.
 */
package lorviDex.channel25;

import lorviDex.channel6.DelayControls;
import lorviDex.channel6.TypedFactoryChannel;

public final class LevelSection
extends
TypedFactoryChannel
<  DelayControls, ChannelStripFactory>
{
	public LevelSection(
		final ChannelStripFactory parent )
	{
		super( parent );
	}


	public
	DelayControls buildLevel()
	{
		final DelayControls effect =

			new DelayControls();


		effect.setTime(

			this.createFloatControl(
				this.factory.prefixes.getName()
				, channelInput.delayRange ) );

		effect.setEnabled(

			this.createBoolControl(
				this.factory.prefixes.getLabel()
				, false) );

		return effect;
	}
}
