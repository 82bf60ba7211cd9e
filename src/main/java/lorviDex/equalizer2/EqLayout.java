package lorviDex.equalizer2;

import java.util.Objects;

import lorviDex.section.RangeProvider;
import lorviDex.section.SectionNode;

/**
 * The host of a console's EQ engine seen as a layout: besides the curve math of the bands it
 * gives the role of each band (low cut, hi-cut, shelf or an ordinary parametric band), which the
 * EQ builders read to decide what parameters a band gets.
 * <p>
 * The role of a band is the kind the band host gives for it ({@link #getDefaultSlope}); a layout that
 * changes the roles of some bands wraps another layout in a {@link Delegating} and overrides
 * {@link #roleOf}.
 */
public interface EqLayout extends RangeProvider {

	/**
	 * The role of the band with the given index.
	 *
	 * @param section the band, or null when the role is asked before the band exists
	 * @param band    index of the band
	 */
	default int roleOf(SectionNode section, int band) {
		// By default a band's role is simply its kind, so a plain layout needs no override.
		return getDefaultSlope(section, band);
	}

	/**
	 * A layout over another one: curve math and roles come from the base layout, except where a
	 * subclass overrides {@link #roleOf}. The kind of a band ({@link #getDefaultSlope}) follows the
	 * overridden role, so views over this layout see the same roles the builder used.
	 */
	abstract class Delegating implements EqLayout {

		protected final EqLayout base;

		protected Delegating(EqLayout base) {
			// A null base is rejected here, with that message, rather than failing at the first
			// delegated call.
			this.base = Objects.requireNonNull(base, "the console has no EQ layout");
		}

		@Override
		public int roleOf(SectionNode section, int band) {
			// Passes to the base's roleOf, not to getDefaultSlope, so this default never calls
			// back into this layout.
			return this.base.roleOf(section, band);
		}

		@Override
		public int getDefaultSlope(SectionNode section, int band) {
			// Goes through this layout's roleOf, so an overridden role also changes the kind views
			// see. An override of roleOf must not call getDefaultSlope on this, or the two call
			// each other without end.
			return roleOf(section, band);
		}

		@Override
		public float adjustValue(int sectionId, SectionNode section, int min, float defaultValue) {
			// Curve math, step and offset always come from the base, whatever roles are
			// overridden.
			return this.base.adjustValue(sectionId, section, min, defaultValue);
		}

		@Override
		public float resolution(int type) {
			return this.base.resolution(type);
		}

		@Override
		public float getDefaultOffset(int sectionId, int nodeId) {
			return this.base.getDefaultOffset(sectionId, nodeId);
		}
	}
}
