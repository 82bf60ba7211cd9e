package lorviDex.sections;

import lorviDex.mixer14.StereoMixerBase;
import lorviDex.routing.BusRouteConfig;
import lorviDex.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of a console's channel layout: the buses it is built from, each with the number of
 * sections it takes, in the order a subclass adds them.
 */
public abstract class SectionLayout {
	/** The console whose buses the sections are. */
	protected final StereoMixerBase console;
	/** The sections in the order they were added: the bus and its section count. */
	public final List<Pair<BusRouteConfig, Integer>> sections = new ArrayList<>();

	protected SectionLayout(StereoMixerBase console) {
		this.console = console;
	}

	/** Adds the bus after the sections added before, taking the given number of sections. */
	protected final void addSection(BusRouteConfig bus, int count) {
		// Entries keep call order, and the count is stored as given. Adding the same bus twice
		// gives two separate entries.
		sections.add(new Pair<>(bus, count));
	}
}
