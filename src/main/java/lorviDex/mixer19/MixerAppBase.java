package lorviDex.mixer19;

import lorviDex.choice.Choices;
import lorviDex.console7.ChannelPaths;
import lorviDex.builder.NodeBuilder;
import lorviDex.dynamics4.DecibelScale;
import lorviDex.dynamics7.TrimGainParam;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.scales.LinearInfo;
import lorviDex.target.Target2;
import lorviDex.util.Functions;

/**
 * Base of the consoles addressed by OSC paths such as "/ch/01" and "/config/solo/level": the
 * channel path factory and the value scales shared by their settings pages.
 */
public abstract class MixerAppBase extends ConsoleBase<MixerBase> {
	/** Value scales of the monitor (solo) settings. */
	public final Converters converters = new Converters();

	public MixerAppBase(Target2 target) {
		super(target);
	}

	/**
	 * Path factory for the channel builders; each call of the returned function gives a new
	 * ChannelPaths for the given builder.
	 */
	public static Functions.Function2<ChannelPaths, NodeBuilder<?>> createFactory() {
		// This is a constructor reference, so each call makes a new ChannelPaths and no builder
		// shares one.
		return ChannelPaths::new;
	}

	/**
	 * Scales of the solo bus values: level from -90 dB (off) to +10 dB, source trim from -18 dB to
	 * +18 dB and dim attenuation from -40 dB to 0 dB.
	 */
	public static final class Converters {
		/**
		 * The level runs from -90 dB, which stands for off, to +10 dB.
		 */
		public final Choices soloLevel = new DecibelScale(" dB", -90.0F, 10.0F, 0.5F, 1);
		public final Choices trim = new TrimGainParam();
		/**
		 * The dim attenuation runs linearly from -40 dB to 0 dB.
		 */
		public final Choices dimAttenuation = new LinearInfo(-40.0F, 0.0F, 1.0F, " dB", 0, "Dim");
	}

	/**
	 * Builds the dynamics of the channel the builder is building, under its path: with the mix
	 * control when mix is set (see MixDynamicsBuilder), else the plain dynamics.
	 */
	public lorviDex.channel6.DynamicsControls createRenderer(lorviDex.channel17.ChannelModuleBase<?, ?> channel, boolean mix) {
		// A new builder is made and built on every call. The flag only picks which builder, and no
		// builder is kept.
		return (mix ? new lorviDex.dynamics12.MixDynamicsBuilder(channel) : new lorviDex.dynamics12.DynamicsBuilder(channel)).build();
	}
}
