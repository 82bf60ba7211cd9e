/*
 * Shows a boolean property as a float: onValue (1 unless given) for true and 0 for false.
 * getValueType builds a fresh two-item scale each call, named after the source's own value type
 * when it has one.
 */
package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;

public final class OnOffParam extends AbstractBinding {
	private final float onValue;
	private final float offValue;
	private String label="On/Off";

	public OnOffParam(Property onOff) {
		this(onOff, 1);
	}

	public OnOffParam(Property<Boolean> onOff, float onValue) {
		super(onOff);
		this.onValue=onValue;
		this.offValue=0;
	}
	
	@Override
	public final Choices getValueType() {
		String dspName = label;
		Choices d=source.getValueType();
		if(d!=null) {
			dspName=d.getName();
		}
		return new OnOffScale(dspName, onValue, offValue);
	}

	static final class OnOffScale extends AssistOption {
		private final float offValue;
		private final float onValue;

		public OnOffScale(String name, float onValue, float offValue) {
			// Item values are the int casts of the floats, so an onValue of 2.5 gives an On item
			// of 2.
			super(name, new ChoiceItem[] {
				new ChoiceItem("Off", (int)offValue, (int)offValue),
				new ChoiceItem("On", (int)onValue, (int)onValue)
			});
			this.offValue=offValue;
			this.onValue=onValue;
		}
		
		@Override
		public final float fromIndex(float a) {
			if(a==1) {
				return onValue;
			}
			return offValue;
		}
		
		@Override
		public final float toIndex(float value) {
			// Needs an exact match: with onValue 1, a value of 0.99 maps to index 0.
			if(value==onValue) {
				return 1;
			}
			return 0;
		}
		
		@Override
		public final float toNormalized(float v) {
			return normalize(v);
		}

		@Override
		public final float fromNormalized(float v) {
			return fromIndex(v);
		}
	}
	
	@Override
	public final Object fromSource(final Object b) {
		return (boolean)((Boolean)b) ? onValue : offValue;
	}

	@Override
	public final Object toSource(Object b) {
		// Only the exact onValue writes true; any other number writes false.
		return ((float)(Float)b)==onValue;
	}
}
