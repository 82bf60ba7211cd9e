/*
 * Adds the console's clock preferences on top of the general settings: a flags integer, a sample
 * rate choice and a clock source choice, each created from a preference address and registered
 * with the dispatcher. Each choice maps a label to a stored integer, so 44.1kHz is stored as 1.
 * Assigning sampleRate here is what makes GeneralSettings.getFilters show its Clock group.
 */
package lorviDex.mixer20;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer19.AbstractMixerApp;

/**
 * Sample rate and clock source of the mixer
 */
public class ClockSettings extends GeneralSettings {

	public ClockSettings(Dispatcher service, AbstractMixerApp console) {
		super(service, console);

		flags = console.metering.createInt("/-prefs/haflags", 0);
		service.register(flags);

		sampleRate = console.metering.createIntFrom("/-prefs/clockrate", 0, () -> new AssistOption("Samplerate",
			new ChoiceItem[]{new ChoiceItem("48kHz", 0, 0), new ChoiceItem("44.1kHz", 1, 1)}));
		service.register(sampleRate);

		clockSource = console.metering.createIntFrom("/-prefs/clocksource", 0, () -> new AssistOption("Clocksource",
			new ChoiceItem[]{new ChoiceItem("Int", 0, 0), new ChoiceItem("AES50 A", 1, 1), new ChoiceItem("AES50 B", 2, 2), new ChoiceItem("Exp. Card", 3, 3)}));
		service.register(clockSource);
	}
}
