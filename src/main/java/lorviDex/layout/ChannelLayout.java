/*
 * Builds a section layout from a stereo mixer by adding its input, aux, mix, main and matrix
 * buses, in that order, each with the argument 1.
 */
package lorviDex.layout;

import lorviDex.mixer14.StereoMixerBase;
import lorviDex.sections.SectionLayout;

public final class ChannelLayout extends SectionLayout {

	public ChannelLayout(StereoMixerBase console) {
		super(console);
		addSection(console.inputBus, 1);
		addSection(console.auxBus, 1);
		addSection(console.mixBus, 1);
		addSection(console.mainBus, 1);
		addSection(console.matrixBus, 1);
	}

}
