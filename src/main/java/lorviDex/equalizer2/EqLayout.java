package lorviDex.equalizer2;

import java.util.Objects;

import lorviDex.band.BandHost;
import lorviDex.section.SectionNode;

/**
 * The band host of a console's EQ engine seen as a layout: besides the curve math of the bands it
 * gives the role of each band (low cut, hi-cut, shelf or an ordinary parametric band), which the
 * EQ builders read to decide what parameters a band gets.
 * <p>
 * The role of a band is the kind the band host gives for it ({@link #paramType}); a layout that
 * changes the roles of some bands wraps another layout in a {@link Delegating} and overrides
 * {@link #roleOf}.
 */
public interface EqLayout extends BandHost {

	/**
	 * The role of the band with the given index.
	 *
	 * @param section the band, or null when the role is asked before the band exists
	 * @param band    index of the band
	 */
	default int roleOf(SectionNode section, int band) {
		return paramType(section, band);
	}

	/**
	 * A layout over another one: curve math and roles come from the base layout, except where a
	 * subclass overrides {@link #roleOf}. The kind of a band ({@link #paramType}) follows the
	 * overridden role, so views over this layout see the same roles the builder used.
	 */
	abstract class Delegating implements EqLayout {

		protected final EqLayout base;

		protected Delegating(EqLayout base) {
			this.base = Objects.requireNonNull(base, "the console has no EQ layout");
		}

		@Override
		public int roleOf(SectionNode section, int band) {
			return this.base.roleOf(section, band);
		}

		@Override
		public int paramType(SectionNode section, int band) {
			return roleOf(section, band);
		}

		@Override
		public float evaluate(int point, SectionNode section, int band, float value) {
			return this.base.evaluate(point, section, band, value);
		}

		@Override
		public float axisValue(int point) {
			return this.base.axisValue(point);
		}
	}
}
