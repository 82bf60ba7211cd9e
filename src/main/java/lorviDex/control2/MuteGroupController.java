/*
 * Keeps one mute group's per-channel mute targets in step with a string from the console. The
 * constructor registers the group's mutes string and listens to it. Each change walks the buses in
 * a fixed order, reading one character per channel.
 */
package lorviDex.control2;

import lorviDex.data.AdapterFactory;
import lorviDex.mixer21.MixerModel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model3.FxPaths;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.slconsole.MixerPlugin;
import lorviDex.routing.BusRouteConfig;

public final class MuteGroupController implements DataListener
{
	private final ConsoleBase<MixerModel> mixer;
	private final int groupIndex;
	private final BusRouteConfig[] sectionChannels;
	
	@SuppressWarnings("unchecked")
	public MuteGroupController(MixerPlugin plugin, int mute)
	{
		// The plugin's model is always a MixerModel (see MixerPlugin.createModel).
		this.mixer = (ConsoleBase) plugin;
		this.groupIndex = mute;
		AdapterFactory factory = plugin.metering;
		FxPaths state = plugin.mixState;
		
		// Group index 0 reads the path "mutegroup/mutegroup1mutes".
		Property<String> mutes = factory.<String> createString("mutegroup/mutegroup" + (mute + 1) + "mutes", "");
		plugin.getConnection().register(mutes);
		mutes.addListener(this);
		
		// The order of this array must match the character order of the string. Talkback, DCA and
		// master channels are not listed, so dataChanged never touches them.
		this.sectionChannels = new BusRouteConfig[] {
				mixer.model.inputBus,
				mixer.model.auxBus,
				mixer.model.fxReturnBus,
				mixer.model.mixBus,
				mixer.model.fxSendBus,
				mixer.model.groupBus,
				mixer.model.stereoMainBus,
				mixer.model.mainBus
				};
	}
	
	@Override
	public void dataChanged(Object newValue, Object origin)
	{
		String bits = (String) newValue;
		int index = 0;
		
		for (BusRouteConfig bus : this.sectionChannels) {
			for (int i = 0; i < bus.count; i++) {
				
				// Any character above '0' mutes, while '0' or a missing character unmutes. For
				// example, "10" with 32 inputs mutes input 1 and clears inputs 2 to 32 and every
				// later channel.
				int on = 0;
				if (index < bits.length()) {
					on = bits.charAt(index) - '0';
				}
				this.mixer.channels[bus.offset + i].link.muteTargets[groupIndex].setValue(Boolean.valueOf(on > 0), null);
				index++;
			}
		}
	}
}
