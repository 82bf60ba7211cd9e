package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;

/**
 * Maps several Boolean properties onto one integer value through a table of cases, e.g. a send's
 * post and post-processing flags onto one tap index. Reading gives the value of the case whose
 * pattern matches the current flags (-1 when none does); writing a value sets every flag to the
 * pattern of the case with that value (an unknown value changes nothing).
 */
public final class PatternBinding extends AbstractBinding {

	/** One combination of the flags, in the order of the sources, and the value it stands for. */
	public static final class Case {
		public final boolean[] pattern;
		public final int value;

		public Case(boolean[] pattern, int value) {
			this.pattern = pattern;
			this.value = value;
		}

		/** Whether the flags read as this case; a null flag reads as false. */
		final boolean matches(Property<Boolean>[] sources) {
			// A pattern of another length never matches, whatever the flags hold.
			if (pattern.length != sources.length) {
				return false;
			}
			for (int i = 0; i < sources.length; i++) {
				// A flag without a value counts as false.
				if (Boolean.TRUE.equals(sources[i].getValue()) != pattern[i]) {
					return false;
				}
			}
			return true;
		}
	}

	private final Property<Boolean>[] sources;
	private final Case[] cases;
	private final Choices valueType;

	/**
	 * The array of sources must hold at least one element, because the first becomes the base
	 * source.
	 */
	@SuppressWarnings("unchecked")
	public PatternBinding(Property[] sources, Case[] cases, Choices valueType) {
		super(sources[0]);
		this.sources = (Property<Boolean>[]) sources;
		this.cases = cases;
		this.valueType = valueType;
	}

	@Override
	public final void attach() {
		// Every flag is listened to, so a change of any of them updates the combined value.
		for (Property<Boolean> p : sources) {
			// Listens on every flag, not only the base source.
			p.addListener(this);
		}
	}

	@Override
	public final void detach() {
		for (Property<Boolean> p : sources) {
			p.removeListener(this);
		}
	}

	@Override
	public final Choices getValueType() {
		// A given value type wins; otherwise the base source's type is shown.
		return valueType != null ? valueType : super.getValueType();
	}

	@Override
	public final Object getValue() {
		// Worked out from the flags on every read, not taken from the base source.
		return combine();
	}

	@Override
	public final Object fromSource(Object source) {
		// The given value is ignored; all flags are read again.
		return combine();
	}

	private Integer combine() {
		// The first matching case wins, so the order of cases matters when patterns repeat.
		for (Case c : cases) {
			if (c.matches(sources)) {
				return c.value;
			}
		}
		return -1;
	}

	private Case find(Object value) {
		// A non-integer value finds no case, so the write is dropped.
		if (!(value instanceof Integer)) {
			return null;
		}
		final int v = (Integer) value;
		for (Case c : cases) {
			if (c.value == v) {
				return c;
			}
		}
		return null;
	}

	@Override
	public final void setValue(Object value, Object origin) {
		final Case c = find(value);
		if (c == null) {
			return;
		}
		// Stops at the shorter of the two arrays; flags beyond the pattern keep their values.
		for (int i = 0; i < sources.length && i < c.pattern.length; i++) {
			sources[i].setValue(c.pattern[i], origin);
		}
	}

	@Override
	public final void writeValue(Object value, Object origin) {
		final Case c = find(value);
		if (c == null) {
			return;
		}
		// Each flag is written on its own, so listeners can see the flags part-way through a
		// change.
		for (int i = 0; i < sources.length && i < c.pattern.length; i++) {
			sources[i].writeValue(c.pattern[i], origin);
		}
	}
}
