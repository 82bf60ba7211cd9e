package lorviDex.bandgraph;

import lorviDex.app.Context;
import lorviDex.compressor3.BandModule.Band;
import lorviDex.graph.CurveView;
import lorviDex.observe.Property;
import lorviDex.rta3.FrequencyGrid;
import lorviDex.section.CurveSide;
import lorviDex.section.SectionNode;

import java.util.List;

/**
 * The graph editor of dynamic EQ bands: a curve view over a frequency grid that shows each band
 * as a section (on while not bypassed, at its frequency, with its gain and threshold), and whose
 * selected band follows an index property.
 */
public class GraphView extends CurveView {

	public GraphView(Context context, FrequencyGrid grid, int sampleCount, List<String> labelNames) {
		super(context, grid, true, sampleCount, labelNames);
	}

	/** The index property of the selected band: the graph follows it and writes a band picked on it. */
	public final void bindIndex(Property<Integer> index) {
		setSelectionProperty(index);
	}

	/** Shows the bands, mapped to the plot through the given side. */
	public final void setBands(Band[] bands, CurveSide side) {
		// The array is filled once here, and the supplier hands back this same array on every
		// call. A new set of bands needs another setBands.
		SectionNode[] sections = new SectionNode[bands.length];
		for (int i = 0; i < bands.length; i++) {
			sections[i] = new BandSection(bands[i]);
		}
		setData(() -> sections, side);
	}

	/** A band as a section of the graph; the band's input gate is its on switch. */
	static final class BandSection implements SectionNode {
		private final Band band;

		BandSection(Band band) {
			this.band = band;
		}

		@Override
		public Property<Boolean> enabledProperty() {
			return band.getBypass();
		}

		@Override
		public String getLabel() {
			return band.getDescription();
		}

		@Override
		public Property<Float> gainProperty() {
			return band.releaseTime;
		}

		@Override
		public Property<Float> levelProperty() {
			return band.inputLevel;
		}

		@Override
		public Property<Float> getFrequency() {
			return band.hold;
		}

		@Override
		public Property<Integer> getFilterType() {
			return band.filterTypeProp;
		}
	}

	/** The small editor of a single band: drawn compact, without its own section names. */
	public static final class Compact extends GraphView {

		public Compact(Context context, FrequencyGrid grid) {
			// 60 curve samples, and null for the section names.
			super(context, grid, 60, null);
			// The compact flag is set after the constructor, on the render options the base class
			// holds.
			renderOptions.compact = true;
		}
	}
}
