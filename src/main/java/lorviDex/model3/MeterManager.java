/*
 * Meter data reaches the meter models along one path. A received packet is turned into a
 * MeterFrame, applyMeter picks a filter from the frame type and each entry's tap, and MeterUpdater
 * is handed a MeterState that yields levels in decibels. The constructor registers 64 watched
 * targets. The refresher, running between onStart and onStop, calls timeout, which feeds an empty
 * frame to each target whose values match. The remaining runtime callbacks do nothing.
 */
package lorviDex.model3;

import lorviDex.frames.FrameSource;
import lorviDex.frames.MeterFrame;
import lorviDex.frames.MeterFrame.MeterEntry;
import lorviDex.meter.LevelSource;
import lorviDex.meter.MeterFilter;
import lorviDex.meter.MeterUpdater;
import lorviDex.metering.MeterListener;
import lorviDex.packets.MeterSetPacket;
import lorviDex.mixer21.MixerModel;
import lorviDex.slconsole.MixerPlugin;
import lorviDex.routing.BusRouteConfig;
import lorviDex.refresh.RefreshRuntime;
import lorviDex.timer.TimeoutListener;
import lorviDex.button.DefaultTimer;

import java.util.HashMap;
import java.util.Map;

/** Applies incoming meter frames to the internal meter models and
 * resets meters that stopped receiving data. */
public final class MeterManager implements TimeoutListener, MeterListener, RefreshRuntime
{
	private final MixerPlugin owner;
	private final MeterUpdater meterUpdater;
	
	private final MeterFilter levelFilter = new MeterFilter.LevelFilter();
	private final MeterFilter reduFilter = new MeterFilter.ReductionFilter();
	private final MeterFilter fastFilter = new MeterFilter.FastFilter();
	private final MeterFilter slowFilter = new MeterFilter.SlowFilter();
	private final MeterFilter peakFilter = new MeterFilter.PeakFilter();
	private final MeterFilter holdFilter = new MeterFilter.HoldFilter();
	
	final MeterState state = new MeterState();
	
	final Map<String, MeterTarget> meterEntries = new HashMap<>();
	
	/**
	 * The constructor sets this manager as the listener, so timeout is driven by this timer once
	 * onStart has started it.
	 */
	final DefaultTimer refresher = new DefaultTimer(1500);
	
	public MeterManager(MixerPlugin mixer)
	{
		this.owner = mixer;
		this.meterUpdater = new MeterUpdater(mixer);
		
		refresher.listener = this;
		
		// Bus codes 0 to 8 each get levl taps 0, 1, 2 and 6 and redu taps 1, 2 and 4, which makes
		// 63 targets, plus one rtan target. Keys such as "levl3-6" keep all 64 distinct.
		for (int i = 0; i < 9; i++) {
			this.addMeter("levl", i, 0);
			this.addMeter("levl", i, 1);
			this.addMeter("levl", i, 2);
			this.addMeter("levl", i, 6);
			this.addMeter("redu", i, 1);
			this.addMeter("redu", i, 2);
			this.addMeter("redu", i, 4);
		}
		this.addMeter("rtan", 0, 0);
	}
	
	@Override
	public void onStart()
	{
		refresher.start();
	}
	
	@Override
	public void onStop()
	{
		refresher.stop();
	}
	
	@Override
	public void onChannelAdded(int type, int... channels)
	{
	}
	
	@Override
	public void onChannelRemoved(int type, int... channels)
	{
	}
	
	@Override
	public void onUpdate()
	{
	}
	
	@Override
	public void onFinish()
	{
	}
	
	@Override
	public void onEnabledChanged(boolean enabled)
	{
	}
	
	@Override
	public void onSelected(int type)
	{
	}
	
	@Override
	public void onReset()
	{
	}
	
	@Override
	public void onClear()
	{
	}
	
	@Override
	public void onRefresh()
	{
	}
	
	@Override
	public void timeout()
	{
		for (MeterTarget target : this.meterEntries.values())
		{
			// Values that moved since the last tick are recorded and left alone; only targets
			// whose value stayed the same get the reset frame.
			if (target.lastValue != target.currentValue) {
				target.lastValue = target.currentValue;
				continue;
			}
			
			// no new data since the last check: apply an empty frame so the meter drops to its floor level
			MeterState state = new MeterState();
			MeterFrame frame = new MeterFrame(new FrameSource());
			frame.type = target.name;
			MeterEntry entry = new MeterEntry();
			entry.bus = target.bus;
			entry.tap = target.channel;
			// With length 0, nextLevel returns the state's preset level at once. So levl meters
			// get -127, redu meters get 0, and the rtan spectrum gets -127 in every bin.
			entry.length = 0;
			entry.offset = 0;
			frame.entries.add(entry);
			frame.samples = new float[0];
			this.applyMeter(frame, state);
		}
	}
	
	final void applyMeter(MeterFrame frame, MeterState state)
	{
		if ("levl".equals(frame.type))
		{
			state.frame = frame;
			for (int i = 0; i < frame.entries.size(); i++)
			{
				MeterEntry entry = frame.entries.get(i);
				state.entry = entry;
				state.index = 0;
				state.level = -127.0F;
				// entry.bus is a getBus code, and a code without a bus, such as 9, skips the
				// entry.
				BusRouteConfig route = ((MixerModel) owner.model).getBus(entry.bus);
				if (route == null) continue;

				// A type 5 route on tap 2 therefore goes through the level filter, while the same
				// tap on a type 0 route goes through the peak filter. Taps other than 0, 1, 2 and
				// 6 update nothing.
				if (route.type == 4 ||
						route.type == 5 ||
						route.type == 6) {
					if (entry.tap == 0) {
						meterUpdater.update(route, holdFilter, state);
						continue;
					}
					else if (entry.tap == 2) {
						meterUpdater.update(route, levelFilter, state);
						continue;
					}
				}
				if (entry.tap == 0) {
					meterUpdater.update(route, levelFilter, state);
				}
				else if (entry.tap == 1) {
					meterUpdater.update(route, fastFilter, state);
				}
				else if (entry.tap == 2) {
					meterUpdater.update(route, peakFilter, state);
				}
				else if (entry.tap == 6) {
					meterUpdater.update(route, holdFilter, state);
				}
			}
		}
		else if ("redu".equals(frame.type))
		{
			state.frame = frame;
			for (int i = 0; i < frame.entries.size(); i++)
			{
				MeterEntry entry = frame.entries.get(i);
				state.entry = entry;
				state.index = 0;
				state.level = 0f;
				BusRouteConfig route = ((MixerModel) owner.model).getBus(entry.bus);
				if (route == null) continue;
				
				// Only taps 1 and 2 update here; the tap 4 targets registered in the constructor
				// reach this branch without an update.
				if (entry.tap == 1) {
					meterUpdater.update(route, reduFilter, state);
				}
				else if (entry.tap == 2) {
					meterUpdater.update(route, slowFilter, state);
				}
			}
		}
		else if ("rtan".equals(frame.type))
		{
			if (owner.rta == null) return;
			
			state.frame = frame;
			// The current spectrum array is overwritten in place and then set back. With several
			// entries, each one rewrites every bin, so the last entry's values remain.
			float[] samples = owner.rta.spectrum.getValue();
			for (int i = 0; i < frame.entries.size(); i++)
			{
				MeterEntry entry = frame.entries.get(i);
				state.entry = entry;
				state.index = 0;
				state.level = -127.0F;
				for (int j = 0; j < samples.length; j++) {
					samples[j] = state.nextLevel();
				}
			}
			owner.rta.spectrum.setValue(samples, null);
		}
	}
	
	/**
	 * Applies a meter set received from the console: its prefix is the frame's meter type, each
	 * entry's id and sub the bus and tap it meters, its values the samples.
	 */
	final void applyMeter(MeterSetPacket packet, MeterState state)
	{
		MeterFrame frame = new MeterFrame(new FrameSource());
		frame.type = packet.prefix;
		for (MeterSetPacket.Entry received : packet.entries)
		{
			MeterEntry entry = new MeterEntry();
			entry.bus = received.id;
			entry.tap = received.sub;
			entry.offset = received.offset;
			entry.length = received.count;
			frame.entries.add(entry);
		}
		// The frame uses the packet's values array itself, not a copy.
		frame.samples = packet.values;
		this.applyMeter(frame, state);
	}
	
	private void addMeter(String name, int busType, int busIndex)
	{
		String key = name + busType + "-" + busIndex;
		this.meterEntries.put(key, new MeterTarget(name, busType, busIndex));
	}
	
	final static class MeterTarget
	{
		public final String name;
		final int bus;
		final int channel;
		/**
		 * Both values start at 0, and timeout compares them and copies currentValue into lastValue
		 * on each tick.
		 */
		int lastValue;
		int currentValue;
		public MeterTarget(String name, int bus, int channel)
		{
			this.name = name;
			this.bus = bus;
			this.channel = channel;
		}
	}
	
	final static class MeterState implements LevelSource
	{
		MeterFrame frame;
		MeterEntry entry;
		int index = 0;
		float level;
		
		@Override
		public float nextLevel()
		{
			// Reads samples from the entry's offset onward, and past the entry's length or the
			// array's end it returns the preset level. A sample of 1 gives 0 dB, 0.5 gives about
			// -6.02 dB and 0.1 gives -20 dB. An exact 0 gives -128, one below the levl floor.
			int i = entry.offset + index;
			if (index >= entry.length || i >= frame.samples.length) {
				return level;
			}
			
			float d = frame.samples[i];
			index++;
			return d == 0f ? -128.0F : (float) (20.0 * Math.log10(d));
		}
	}
}
