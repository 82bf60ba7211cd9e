package lorviDex.outputpages;

import java.util.ArrayList;
import java.util.List;

import lorviDex.binding7.RouteEntry;
import lorviDex.binding7.Track;
import lorviDex.datamodel.ContainerNode;
import lorviDex.mixer19.MixerAppBase;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.outputs.AbstractOutputBank;
import lorviDex.outputs.OutputBank;

/**
 * The output routing an output page shows: the output bank of the page's console (its output
 * groups "mainOut", "auxOut", "aesOut", "ultranetOut" and "usbOut", see {@link OutputBank}), kept
 * in the console's model under {@value #KEY}. A console of the family the bank is made for gets
 * one the first time a page asks, so that the pages share it; a console of another family has
 * none, and its pages show no outputs.
 */
public final class OutputRoutes {
	/** Key of the output bank in the console's model. */
	public static final String KEY = "outputs";

	private final ConsoleBase<?> console;

	public OutputRoutes(ConsoleBase<?> console) {
		this.console = console;
	}

	/** The console's output bank, made and kept in its model on the first call; null without one. */
	private AbstractOutputBank bank() {
		if (console == null || console.outbox == null) {
			return null;
		}
		Object found = console.outbox.find(KEY);
		if (found instanceof AbstractOutputBank) {
			return (AbstractOutputBank) found;
		}
		if (!(console instanceof MixerAppBase)) {
			return null;
		}
		// Change type 1: the bank's channels take the console's replies through their parsers.
		OutputBank bank = new OutputBank((MixerAppBase) console, console.getConnection(), 1);
		bank.getProperty().key = KEY;
		console.outbox.addChild(bank, false);
		return bank;
	}

	/** The labels of the taps an output takes its source at, by tap index. */
	public String[] labels() {
		AbstractOutputBank bank = bank();
		return bank == null ? new String[0] : bank.getPrePostLabels();
	}

	/**
	 * The sources an output can take, by source index. The bank lists its sources as one group,
	 * so every group gives the same list.
	 */
	public RouteEntry[] entries(int group) {
		AbstractOutputBank bank = bank();
		if (bank == null) {
			return new RouteEntry[0];
		}
		List<RouteEntry> entries = new ArrayList<>();
		for (Track track : bank.buildMenuItems(console)) {
			entries.add(new RouteEntry(track.index, track.label));
		}
		return entries.toArray(new RouteEntry[0]);
	}

	/** The names of the main outputs. */
	public String[] mainOptions() {
		AbstractOutputBank bank = bank();
		return bank == null ? new String[0] : bank.getOutputNames();
	}

	/** The names of the Ultranet outputs. */
	public String[] ultranetOptions() {
		AbstractOutputBank bank = bank();
		return bank == null ? new String[0] : bank.getP16Names();
	}

	/** The output group of the key (e.g. "mainOut"); an empty group where the console has no bank. */
	public ContainerNode group(String key) {
		AbstractOutputBank bank = bank();
		ContainerNode group = bank == null ? null : bank.getGroup(key);
		return group == null ? new ContainerNode(key) : group;
	}
}
