/*
 * KnobDbLabel shows a FloatValue's level in decibels in the header, as text and as a level, above
 * a labelled knob. Work happens during draw and only when the whole-dB part of the level changes.
 */
package lorviDex.dial;

import lorviDex.app.Context;
import lorviDex.format.Formatter2;
import lorviDex.geometry.GeoMath;
import lorviDex.model2.FloatValue;
import lorviDex.all.GroupBatch;
import lorviDex.tabs.LabeledItem;

public final class KnobDbLabel extends LabeledItem<Knob> {
	private final int minDb, rangeDb;
	private int lastDb=0;
	private FloatValue source;
	
	public KnobDbLabel(Context context, int rangeTopDb, String label) {
		this(context, new CompactRangeSlider(context), rangeTopDb);
		header.setTitle(label);
	}
	
	public KnobDbLabel(Context context, Knob knob, int rangeTopDb) {
		super(context, knob);
		minDb =-20;
		// The scale starts at -20 dB; for example, a top of 6 gives a range of 26, so -7 dB maps
		// to a level of 0.5.
		this.rangeDb =rangeTopDb- minDb;
	}

	public final void setSource(FloatValue source) {
		// Integer.MIN_VALUE never equals a truncated dB value, so the next draw always refreshes
		// the header.
		lastDb= Integer.MIN_VALUE;
		this.source = source;
	}
	
	@Override
	public final void draw(GroupBatch batch, float alpha) {
		if (source!=null) {
			float db = source.range.toDb(source.value);
			// The int cast truncates toward zero, so for example 0.9 and -0.9 dB both count as 0
			// and do not trigger a refresh.
			if (((int)db)!=lastDb) {
				float linearProp = GeoMath.clamp((db - minDb) / rangeDb);
				float dbProp = linearProp;
				header.setText(Formatter2.formatDecimal(db,1,true)+" dB");
				header.setLevel(dbProp);
				lastDb = (int) db;
			}
		}
		super.draw(batch, alpha);
	}
}
