package lorviDex.mixerlist;

import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.datamodel.ParentNode;
import lorviDex.observe.Property;

import java.util.List;

/**
 * Parent item for mixers and aux channels.
 */
public interface MixerItem extends ParentNode {
	/**
	 * Optional name to display, if available.
	 */
	String getDisplayName();

	/**
	 * Channel controls (sends) of this mix.
	 */
	List<ChannelControl> getSendList();

	/**
	 * Assignable channels for this mix.
	 */
	List<ChoiceOption<Channel>> getSendChannels();
	/**
	 * Whether this mix is active.
	 */
	Property<Boolean> getActive();
}
