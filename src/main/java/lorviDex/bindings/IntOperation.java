/*
 * Integer bindings over Property values. IntOperation and its three subclasses read source and
 * operand on every getValue and pass them to combine, ignore writes, and listen to the operand
 * beside the source while attached. The other nested classes are two-way mappings: fromSource
 * turns the source value into the shown value, and toSource turns a written value back into the
 * source value.
 */
package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;
import lorviDex.data.DataAdapter;

public abstract class IntOperation extends AbstractBinding {
	private final Property<Integer> operand;

	public IntOperation(Property<Integer> source, Property<Integer> operand) {
		super(source);
		this.operand = operand;
	}

	@Override
	public String getName() {
		return null;
	}
	
	/**
	 * Both values are unboxed, so a null in either property throws NullPointerException instead of
	 * giving a result.
	 */
	public final Integer compute() {
		return combine((Integer) source.getValue(), operand.getValue());
	}
	
	protected abstract int combine(int a, int b);

	/**
	 * The operand listener is added after the base attach and removed after the base detach, so
	 * changes to either property reach this binding while it is attached.
	 */
	@Override
	public final void attach() {
		super.attach();
		operand.addListener(this);
	}

	@Override
	public final void detach() {
		super.detach();
		operand.removeListener(this);
	}
	
	@Override
	public Object getValue() {
		return compute();
	}

	@Override
	public void setValue(Object v, Object origin) {}
	
	public static final class AddOperation extends IntOperation {
		public AddOperation(Property<Integer> source, Property<Integer> operand) {
			super(source, operand);
		}

		@Override
		protected final int combine(int a, int b) {
			return a + b;
		}
	
		@Override
		public final Object getValue() {
			return super.compute();
		}
	
		@Override
		public final void setValue(Object v, Object origin) {}
	}
	
	public static final class DivideOperation extends IntOperation {
		public DivideOperation(Property source, DataAdapter operand) {
			super(source, operand);
		}
	
		@Override
		protected final int combine(int a, int b) {
			// Integer division truncates toward zero: 7 / 2 gives 3, -7 / 2 gives -3, and an
			// operand of 0 throws ArithmeticException.
			return a / b;
		}
	
		@Override
		public final Object getValue() {
			return super.compute();
		}
	
		@Override
		public final void setValue(Object v, Object origin) {}
	}
	
	public static final class SubtractOperation extends IntOperation {
		public SubtractOperation(Property<Integer> source, Property<Integer> operand) {
			super(source, operand);
		}
	
		@Override
		protected final int combine(int a, int b) {
			return a - b;
		}
	
		@Override
		public final Object getValue() {
			return super.compute();
		}
	
		@Override
		public final void setValue(Object v, Object origin) {}
	}
	
	/**
	 * Mirrors around 12 in both directions, so the mapping is its own inverse: 3 shows as 9 and
	 * writing 9 stores 3.
	 */
	public final static class InvertFromTwelve extends AbstractBinding {
		private final int base;
		
		public InvertFromTwelve(FreezableBinding source) {
			super(source);
			base=12;
		}
		
		@Override
		public final Object toSource(Object a) {
			return base - ((Integer)a);
		}

		@Override
		public final Object fromSource(Object a) {
			return base - ((Integer)a);
		}
	}
	
	public final static class Scale1000 extends AbstractBinding {
		private final int scale;
		
		public Scale1000(Property<Integer> source) {
			super(source);
			scale=1000;
		}
		
		@Override
		public final Object toSource(Object a) {
			return ((Integer)a)*scale;
		}

		@Override
		public final Object fromSource(Object a) {
			// Reads truncate: a source of 2500 shows as 2, and writing 2 back stores 2000.
			return ((Integer)a)/scale;
		}
	}
	
	public final static class Scale1024 extends AbstractBinding {
		private final int scale;
		
		public Scale1024(Property<Float> source) {
			super(source);
			scale=1024;
		}
		
		@Override
		public final Object fromSource(Object a) {
			// Rounds to the nearest 1/1024 step: 0.5 shows as 512, and writing 512 stores 0.5.
			return Math.round((Float)a*scale);
		}

		@Override
		public final Object toSource(Object a) {
			return (float)((Integer)a)/scale;
		}
	}

	public final static class OffsetByOne extends AbstractBinding {
		private final int step;
		
		public OffsetByOne(Property source) {
			super(source);
			step=1;
		}
		
		@Override
		public final Object toSource(Object a) {
			// Shows one more than the source: 0 shows as 1, and writing 1 stores 0.
			return ((Integer)a)-step;
		}

		@Override
		public final Object fromSource(Object a) {
			return ((Integer)a)+step;
		}
	}

	/**
	 * Passes an integer property through unchanged, so each caller gets its own listener list
	 * on top of the shared source.
	 */
	public final static class Wrapper extends AbstractBinding<Integer, Integer> {
		public Wrapper(Property<Integer> source) {
			super(source);
		}

		@Override
		protected final Integer toSource(Integer a) {
			return a;
		}

		@Override
		protected final Integer fromSource(Integer a) {
			return a;
		}
	}
}
