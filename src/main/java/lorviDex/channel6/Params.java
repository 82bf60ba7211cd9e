/*
 * Holds the typed keys under which channel nodes register and look up their properties; each key
 * pairs a string name with a value type. Nested classes group the keys by section. Several keys
 * reuse another key object: DynamicsParams.mode is Params.mode, Talkback.level is
 * MeterParams.level, AmmParams.ammSource is NameParams.source, and the Routing keys are
 * RoutingParams.source and tap.
 */
package lorviDex.channel6;

import lorviDex.datamodel.NodeArray;
import lorviDex.datamodel.TypedKey;
import lorviDex.datamodel.TypedListNode;
import lorviDex.document.Document2;
import lorviDex.effect.EffectNode;
import lorviDex.mixer7.PreampSettings;
import lorviDex.mixerlist.ChannelControl;

public final class Params {

	/**
	 * DynamicsControls registers its threshold, ratio, attack, hold, release, knee, softKnee,
	 * mode, decay, delay and level setters under these keys.
	 */
	public final static class DynamicsParams {
		public final static TypedKey<Float> threshold = TypedKey.ofFloat("thr");
		public final static TypedKey<Float> attack = TypedKey.ofFloat("attack");
		public final static TypedKey<Float> hold = TypedKey.ofFloat("hold");
		public final static TypedKey<Float> release = TypedKey.ofFloat("release");
		public final static TypedKey<Float> range = TypedKey.ofFloat("range");
		public final static TypedKey<Float> ratio = TypedKey.ofFloat("ratio");
		/** Envelope times and levels of the envelope dynamics (decay, sustain, delay, level). */
		public final static TypedKey<Float> decay = TypedKey.ofFloat("decay");
		public final static TypedKey<Float> sustain = TypedKey.ofFloat("sustain");
		public final static TypedKey<Float> delay = TypedKey.ofFloat("delay");
		/**
		 * The envelope level is stored under plain "level", not under the "lvl" of the common
		 * level key.
		 */
		public final static TypedKey<Float> envelopeLevel = TypedKey.ofFloat("level");
		/**
		 * Because this is the same object as Params.mode, a dynamics mode is found by any lookup
		 * of the common mode key.
		 */
		public final static TypedKey<Integer> mode = Params.mode;
		public final static TypedKey<Float> inputGain = TypedKey.ofFloat("inGain");
		public final static TypedKey<Float> knee = TypedKey.ofFloat("knee");
		/**
		 * Registered by DynamicsControls.setSidechainEnabled, which also sets a knee that follows
		 * this switch.
		 */
		public final static TypedKey<Boolean> softKnee =TypedKey.ofBoolean( "softKnee");
		public final static TypedKey<Boolean> autoTime = TypedKey.ofBoolean("autoTime");

		public final static class MixParams {
			public final static TypedKey<Float> wet = TypedKey.ofFloat("wet");
			public final static TypedKey<Float> dry = TypedKey.ofFloat("dry");
			/** Same "lvl" string as the common level key, declared separately. */
			public final static TypedKey<Float> level = TypedKey.ofFloat("lvl");
			/** Same "bal" string as PhaseParams.balance, declared separately. */
			public final static TypedKey<Float> balance = TypedKey.ofFloat("bal");
		}
	}

	/**
	 * HeadampPanel lays out and binds its +48V and Pad entries under these keys.
	 */
	public final static TypedKey<Boolean> phantomPower = TypedKey.ofBoolean("+48v");
	public final static TypedKey<Boolean> padOn = TypedKey.ofBoolean("pad");

	/**
	 * FilterSettings registers its trim and invert under these keys, labelled Trim and Invert.
	 */
	public final static class PhaseParams {
		public final static TypedKey<Boolean> inverted = TypedKey.ofBoolean("inv");
		public final static TypedKey<Float> trim = TypedKey.ofFloat("trim");
		public final static TypedKey<Float> balance = TypedKey.ofFloat("bal");
	}

	/**
	 * These keys name whole documents rather than single values.
	 */
	public final static TypedKey<Document2> duckerProfile = TypedKey.of("ducker", Document2.class);
	public final static TypedKey<Document2> limiterProfile = TypedKey.of("limiter", Document2.class);
	/** The channel's dynamics block; "dyn" is the key Channel.setDynamics gives it. */
	public final static TypedKey<Document2> DYNAMICS = TypedKey.of("dyn", Document2.class);
	/** A document linked to the channel's headamp (the "headamp" entry, when it is a document). */
	public final static TypedKey<Document2> HEADAMP = TypedKey.of("headamp", Document2.class);

	// Common fields

	public final static TypedKey<Boolean> enabled = TypedKey.ofBoolean("on");
	public final static TypedKey<Integer> model = TypedKey.ofInteger("model");
	/**
	 * InputRouting.getMode looks up this key, and DynamicsParams.mode is this same object.
	 */
	public final static TypedKey<Integer> mode = TypedKey.ofInteger("mode");
	/**
	 * MixParams.level and MeterParams.level declare their own keys with this same "lvl" string.
	 */
	public final static TypedKey<Float> level = TypedKey.ofFloat("lvl");
	public final static TypedKey<Float> gain = TypedKey.ofFloat("gain");
	/**
	 * DynamicsControls.setSidechain registers the first filter section's frequency and type under
	 * freq and type on the sidechain node, and the chain's on switch under the common enabled key.
	 */
	public final static TypedKey<Float> frequency = TypedKey.ofFloat("freq");
	public final static TypedKey<Float> qFactor = TypedKey.ofFloat("q");
	public final static TypedKey<Integer> filterType = TypedKey.ofInteger("type");
	public final static TypedKey<Float> mix = TypedKey.ofFloat("mix");
	/**
	 * Unlike its neighbours, this key names a whole DelayControls node; time is the key
	 * DelayControls.setTime registers inside it.
	 */
	public final static TypedKey<DelayControls> delay = TypedKey.of("delay", DelayControls.class);
	public final static TypedKey<Float> time = TypedKey.ofFloat("time");

	public final static TypedKey<Boolean> solo = TypedKey.ofBoolean("solo");
	public final static TypedKey<Boolean> mute = TypedKey.ofBoolean("mute");
	public final static TypedKey<Boolean> mono = TypedKey.ofBoolean("mono");
	public final static TypedKey<Boolean> dim = TypedKey.ofBoolean("dim");

	/**
	 * Meter keys; enabled and level repeat the "on" and "lvl" strings of the common keys as
	 * separate key objects.
	 */
	public final static class MeterParams {
		public final static TypedKey<Float> midLevel = TypedKey.ofFloat("mLvl");
		public final static TypedKey<Boolean> midOn = TypedKey.ofBoolean("mOn");
		public final static TypedKey<Boolean> stereoOn = TypedKey.ofBoolean("stOn");
		public final static TypedKey<Boolean> rawEnabled = TypedKey.ofBoolean("rawOn");
		public final static TypedKey<Boolean> enabled = TypedKey.ofBoolean("on");
		public final static TypedKey<Float> pan = TypedKey.ofFloat("pan");
		public final static TypedKey<Float> width = TypedKey.ofFloat("width");
		public final static TypedKey<Float> level = TypedKey.ofFloat("lvl");
		/**
		 * Same "tap" string as RoutingParams.tap, declared as a separate key.
		 */
		public final static TypedKey<Integer> tap = TypedKey.ofInteger("tap");

	}

	public final static TypedKey<Float> outputGain = TypedKey.ofFloat("outGain");

	/** The level key of the talkback section, the same "lvl" entry as in {@link MeterParams}. */
	public final static class Talkback {
		public final static TypedKey<Float> level = MeterParams.level;
	}

	/**
	 * InputRouting registers its name, colour, icon, source, signal group and source select under
	 * these keys.
	 */
	public final static class NameParams {
		public final static TypedKey<String> nameKey = new TypedKey<>("name", String.class);
		public final static TypedKey<Integer> color = TypedKey.ofInteger("color");
		public final static TypedKey<Integer> icon = TypedKey.ofInteger("icon");
		/**
		 * RoutingParams.source uses the same "src" string, and AmmParams.ammSource reuses this
		 * object.
		 */
		public final static TypedKey<Integer> source = TypedKey.ofInteger("src");
		public final static TypedKey<Integer> group = TypedKey.ofInteger("grp");
		public final static TypedKey<Integer> sourceSelect = TypedKey.ofInteger("srcSel");
	}

	/** Keys of a stored name entry besides those of {@link NameParams}. */
	public final static class NameKeys {
		/** The index the name belongs to. */
		public final static TypedKey<Integer> INDEX = TypedKey.ofInteger("index");
	}

	public final static class LinkParams {
		public final static TypedKey<Boolean> linked = TypedKey.ofBoolean("linked");
	}

	public final static class InsertParams {
		public final static TypedKey<TypedListNode<InsertSlot>> insertX = TypedKey.ofList("insX");
		public final static TypedKey<NodeArray<EffectNode>> rack = new TypedKey<>("rack", NodeArray.class);
	}

	public final static class HeadampParams {
		/**
		 * HeadampPanel takes this key's string for its own node key; the string matches HEADAMP's.
		 */
		public final static TypedKey<PreampSettings> headamp = TypedKey.of("headamp", PreampSettings.class);
	}

	public static final class AmmParams {
		public static final TypedKey<ChannelControl> ammSettings = TypedKey.of("amm", ChannelControl.class);
		public static final TypedKey<Integer> ammSource = NameParams.source;
		public static final TypedKey<Float> ammWeight = TypedKey.ofFloat("weight");
	}
	/**
	 * Source, group and return selections of a channel's routing, with separate right-side source
	 * keys.
	 */
	public final static class RoutingParams {
		public final static TypedKey<Integer> source = TypedKey.ofInteger("src");
		public final static TypedKey<Integer> sourceGroup = TypedKey.ofInteger("srcGrp");
		public final static TypedKey<Integer> sourceRight = TypedKey.ofInteger("srcR");
		public final static TypedKey<Integer> sourceGroupRight = TypedKey.ofInteger("srcGrpR");
		public final static TypedKey<Integer> returnBus = TypedKey.ofInteger("ret");
		public final static TypedKey<Integer> returnGroup = TypedKey.ofInteger("retGrp");
		/**
		 * BusConfigurer.applyBusConfig reads this key from a channel's busCfg group and sets it as
		 * each send's tap.
		 */
		public final static TypedKey<Integer> tap = TypedKey.ofInteger("tap");
	}

	/** Routing keys under the names the bus and graphic-EQ builders use. */
	public final static class Routing {
		/**
		 * The slot (channel) a graphic EQ is attached to: the EQ's source selection, which the
		 * EQ builders store under RoutingParams.source.
		 */
		public final static TypedKey<Integer> slot = RoutingParams.source;
		/** The tap of a bus's aux sends (pre mode); the same "tap" key as RoutingParams.tap. */
		public final static TypedKey<Integer> preMode = RoutingParams.tap;
	}
}
