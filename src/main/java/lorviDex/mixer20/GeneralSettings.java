/*
 * Builds the mixer's settings page. The constructor creates the routing, link and panning
 * sections, and getFilters groups properties into named lists for display. The fields locked,
 * hardMute, dcaMute, sampleRate and clockSource stay null here and are assigned by subclasses, and
 * getFilters adds their entries only when they are set. Two action properties have callbacks that
 * send a clock sync or a full reset to the console's engine.
 */
package lorviDex.mixer20;

import lorviDex.action.ActionProperty;
import lorviDex.call.CallCodec;
import lorviDex.client.BaseClient;
import lorviDex.datamodel.ContainerNode;
import lorviDex.group.Columns;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.rtc.ClockSync;
import lorviDex.settings4.BaseSetting;
import lorviDex.settings4.ItemList;
import lorviDex.state2.ValueObserver;
import lorviDex.util.Callbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * General settings of the mixer
 */
public class GeneralSettings extends ContainerNode implements Columns {
	/**
	 * Assigned by ClockSettings; getFilters lists no entry for it.
	 */
	public Property<Integer> flags;

	/**
	 * Package-private so MuteControl can assign it; while it is null, the Lock entry is left out.
	 */
	Property<Boolean> locked;

	public Property<Boolean> hardMute;
	public Property<Boolean> dcaMute;

	public final RoutingSettings routing;
	public final PanningSettings panning;

	public Property<Integer> sampleRate;
	Property<Integer> clockSource;

	public final LinkSettings linkSettings;

	/**
	 * The callback ignores the value and runs ClockSync on the engine the console returns at the
	 * time of the call. Because the engine is looked up then, the console field being assigned
	 * after field initialization does not matter.
	 */
	private final Property<Boolean> rtc = new ActionProperty<>(Boolean.FALSE, null, new Callbacks.Action<Boolean>() {
		@Override
		public final void exec(Boolean value) {
			ClockSync.sync(GeneralSettings.this.console.getEngine());
		}
	});
	/**
	 * Sends the reset through initializeAll; the setting built for it in getFilters carries the
	 * warning text.
	 */
	private final Property<Boolean> initialize = new ActionProperty<>(Boolean.FALSE, null, new Callbacks.Action<Boolean>() {
		@Override
		public final void exec(Boolean value) {
			GeneralSettings.initializeAll(GeneralSettings.this.console.getEngine());
		}
	});

	private final ConsoleBase<?> console;

	public GeneralSettings(ValueObserver service, ConsoleBase<?> console) {
		this.console = console;

		routing = new RoutingSettings(console, service);
		linkSettings = new LinkSettings(console, service);

		panning = new PanningSettings(console, service);
	}

	/**
	 * Encodes the address /-action/initall with the integer 1 into one packet and sends it. Being
	 * static, it works with any engine passed in.
	 */
	public static void initializeAll(BaseClient<?, ?> engine) {
		byte[] rx = CallCodec.encodeStringInt("/-action/initall", 1);
		engine.sendPacket(rx);
	}

	@Override
	public List<ItemList<BaseSetting<?>>> getFilters() {
		List<ItemList<BaseSetting<?>>> list = new ArrayList<>();

		final ItemList<BaseSetting<?>> general = new ItemList<>("General");
		general.add(new BaseSetting<>("RTC", rtc).setHint("Sync now"));
		general.add(new BaseSetting<>("Initialize", initialize).setHint("Init").setScope("This will reset all parameters to default!\nContinue?"));
		if(locked != null) {
			general.add(new BaseSetting<>("Lock", locked).setGroup("Locks the console"));
		}
		list.add(general);

		// dcaMute is added without its own null check because MuteControl assigns it together with
		// hardMute.
		if(hardMute != null) {
			ItemList<BaseSetting<?>> muteSystem = new ItemList<>("Mute System");
			muteSystem.add(new BaseSetting<>("Hard Mute", hardMute));
			muteSystem.add(new BaseSetting<>("DCA", dcaMute));
			list.add(muteSystem);
		}

		// clockSource relies on the same pairing, since ClockSettings assigns it together with
		// sampleRate.
		if(sampleRate != null) {
			ItemList<BaseSetting<?>> clock = new ItemList<>("Clock");
			clock.add(new BaseSetting<>("Samplerate", sampleRate));
			clock.add(new BaseSetting<>("Source", clockSource));
			list.add(clock);
		}

		// The link and panning groups are always added, because both sections are final and
		// created in the constructor.
		ItemList<BaseSetting<?>> linkGroup = new ItemList<>("Link Settings");
		linkGroup.add(new BaseSetting<>("Preamp", linkSettings.hadly));
		linkGroup.add(new BaseSetting<>("EQ", linkSettings.eq));
		linkGroup.add(new BaseSetting<>("Dynamics", linkSettings.dyn));
		linkGroup.add(new BaseSetting<>("Fader/Mute", linkSettings.faderMute));
		linkGroup.add(new BaseSetting<>("M/C <> LR", panning.mcLink));
		list.add(linkGroup);

		ItemList<BaseSetting<?>> panningGroup = new ItemList<>("Panning");
		panningGroup.add(new BaseSetting<>("Mode", panning.mode));
		list.add(panningGroup);
		return list;
	}
}
