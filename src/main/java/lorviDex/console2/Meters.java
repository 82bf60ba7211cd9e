package lorviDex.console2;

public interface Meters extends lorviDex.codec2.FrameListener, lorviDex.sections.SectionModel {

	final class LevelMeter implements lorviDex.meters.MeterValue {
		
		public final lorviDex.filters.ByteReader filter = new lorviDex.filters.ByteReader(0);
		
		public final void feed(lorviDex.protocol.Packet r) {
			filter.update(r.payload);
		}
		
		@Override
		public final float getLevel() {
			// Turns the raw byte the filter holds into a normalized level.
			return MeterScale.normalize(filter.value());
		}
	}
	
	final class ScaledLevelMeter implements lorviDex.meters.MeterValue {
		public final lorviDex.filters.ByteReader meter;
		public ScaledLevelMeter(LevelMeter meter) { this.meter = meter.filter; }
		@Override
		public final float getLevel() {
			// Uses the same reader as the wrapped meter, scaled linearly over 256 steps.
			return meter.value()/256f;
		}
	}
}
