/*
 * Holds four boolean link options, each created from an address under /config/linkcfg with a
 * default of true and handed to the observer. A config parser registered on the same base path
 * keeps them current. itemParsed maps the parser's fields 1 to 4 onto preamp, EQ, dynamics and
 * fader/mute, in that order, and ignores any other field number.
 */
package lorviDex.mixer20;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.parse.ConfigParser;
import lorviDex.parsing.ItemParseListener;
import lorviDex.service2.ServiceKey;
import lorviDex.state2.ValueObserver;

/**
 * The settings between channels when they are linked
 */
@ServiceKey("linkSet")
public final class LinkSettings implements ItemParseListener {
	public final Property<Boolean> hadly;
	public final Property<Boolean> eq;
	public final Property<Boolean> dyn;
	public final Property<Boolean> faderMute;
	/**
	 * Base path read by the parser; each property's own address extends it.
	 */
	private static final String CONFIG_PATH = "/config/linkcfg";

	public LinkSettings(ConsoleBase<?> console, ValueObserver observer) {
		hadly = console.metering.createBoolean("/config/linkcfg/hadly", true);
		observer.onChanged(hadly, 1);
		eq = console.metering.createBoolean("/config/linkcfg/eq", true);
		observer.onChanged(eq, 1);
		dyn = console.metering.createBoolean("/config/linkcfg/dyn", true);
		observer.onChanged(dyn, 1);
		faderMute = console.metering.createBoolean("/config/linkcfg/fdrmute", true);
		observer.onChanged(faderMute, 1);

		observer.register(new ConfigParser(CONFIG_PATH, this));
	}

	@Override
	public final void itemParsed(int field, String data) {
		switch(field) {
			case 1:
				hadly.setValue(ConfigParser.parseBool(data), null);
				break;
			case 2:
				eq.setValue(ConfigParser.parseBool(data), null);
				break;
			case 3:
				dyn.setValue(ConfigParser.parseBool(data), null);
				break;
			case 4:
				faderMute.setValue(ConfigParser.parseBool(data), null);
				break;
		}
	}
}
