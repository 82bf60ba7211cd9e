/*
 * Builds the track for one input channel, with all of its state kept in properties under the path
 * io.in.<channelKey>.<channel + 1>. Each property is created by the console's metering factory and
 * passed to the connection's onRemoved. It is then attached to the track as mute, name, color,
 * icon, polarity or mode. When group references are supplied, a UserSection child is added under
 * the key "usr". The channel argument is zero-based, while the track number, label and path are
 * one-based.
 */
package lorviDex.channel14;

import lorviDex.adapter.ChoiceProperty;
import lorviDex.adapter.IconAdapter;
import lorviDex.choice.Choices;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.items.ListItem;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Track;
import lorviDex.channel6.Params;
import lorviDex.channel6.Params.PhaseParams;
import lorviDex.channelsupport.Validators;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.format.Formatter2;
import lorviDex.consoles.RoutingBase;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.model2.PeakValue;
import lorviDex.nodeinfo.NodeInfo;
import lorviDex.observe.Property;

public class InputChannel2 extends Track {

	public final String channelName;
	public UserSection userSection;
	/**
	 * Stored mode strings; position i matches ChoiceItem value i in getDetector, so "ST" is Stereo
	 * (1).
	 */
	private static final String[] modeLabels = new String[] { "M", "ST", "M/S" };

	/**
	 * Delegates with null chRefs and groups, so no UserSection child is created.
	 */
	public InputChannel2(RoutingBase ob_, String channelKey, String label, int channel, PreampSettings preampParams, boolean b2ch, boolean mute) {
		this(ob_, channelKey, label, channel, preampParams, b2ch, mute, null, null);
	}

	public InputChannel2(ConsoleBase<?> ob_, String channelKey, String label, int channel, PreampSettings preampParams, boolean b2ch, boolean mute, RowSet<Track> chRefs,
			String[] groups) {
		// Track number is channel + 1, so channel 0 becomes track 1.
		super(channel + 1);

		channelName = channelKey;
		owner = preampParams;

		this.label = label + " " + Formatter2.padTwo(channel + 1);


		Dispatcher dispatcher = ob_.getConnection();

		// Example: channelKey "a" with channel 0 gives "io.in.a.1", and every property key below
		// extends this prefix.
		String chPath = "io.in." + channelKey + "." + (channel + 1);

		// The user section exists only when chRefs is non-null; it is marked optional.
		if (chRefs != null) {
			userSection = new UserSection(ob_, chPath, this, chRefs, groups);
			NodeInfo property = userSection.getProperty();
			property.key = "usr";
			property.markOptional();
			addChild(userSection, false);
		}

		// A mute property is created only when the mute flag is set; otherwise the track gets no
		// mute.
		if (mute) {
			Property mute_ = ob_.metering.createBoolean(chPath + ".mute", false);
			this.setMute(mute_);
			dispatcher.onRemoved(mute_);
		}

		Property nameParam = ob_.metering.createString(chPath + ".name", "", Validators.DEFAULT_VALIDATORS);
		this.setName(nameParam);
		dispatcher.onRemoved(nameParam);

		Property color = ob_.metering.createIntFrom(chPath + ".col", 1, ob_.controls::colorParam);
		this.setColor(color);
		dispatcher.onRemoved(color);

		// The icon property is wrapped in an IconAdapter instead of being set directly like name
		// and color.
		Property icon = ob_.metering.createIntFrom(chPath + ".icon", 0, ob_.controls::createIconParam);
		dispatcher.onRemoved(icon);
		IconAdapter adapter = new IconAdapter(icon);
		this.attachProperty(adapter);

		Property phaseParam = ob_.metering.createBoolean(chPath + ".pol", false);
		dispatcher.onRemoved(phaseParam);
		// inverted is a static field, so reading it through a null-cast reference never
		// dereferences the null.
		this.addTypedProperty(((PhaseParams) null).inverted, phaseParam);

		// Only two-channel inputs get the M / ST / M/S mode choice, which is optional and defaults
		// to "M".
		if (b2ch) {

			Property modeParam = ob_.metering.createString(chPath + ".mode", "M", new ListItem[0]);
			dispatcher.onRemoved(modeParam);
			ChoiceProperty mode = new ChoiceProperty(modeParam, modeLabels, InputChannel2::getDetector);
			this.addTypedProperty(Params.mode, mode).markOptional();

		}

		// The peak value starts at -120 before any level arrives.
		this.pipeline = new PeakValue();
		this.pipeline.setPeak(-120f);

	}

	/**
	 * Builds a new Choices object on each call; ChoiceProperty gets it through the method
	 * reference.
	 */
	private static Choices getDetector() {
		return new AssistOption("Mode", new ChoiceItem[] { new ChoiceItem("Mono", 0, 0), new ChoiceItem("Stereo", 1, 1), new ChoiceItem("M/S", 2, 2) });
	}
}
