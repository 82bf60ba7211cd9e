/*
 * Holds the user-output settings of one input channel under <chPath>.user: tap point (PRE/POST),
 * left/right mode (L/R/L+R), group and input index. Each property is created by the console's
 * metering factory and passed to the connection's onRemoved. As a Binding, the section links its
 * input property (getStart) to its group property (getEnd), and takes its title from the owning
 * channel. Group and input are added hidden, and the typed-key properties are the visible
 * settings.
 */
package lorviDex.channel14;

import lorviDex.adapter.ChoiceProperty;
import lorviDex.choice.Choices;
import lorviDex.items.ListItem;
import lorviDex.binding7.Binding;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.Track;
import lorviDex.channel6.Params.MeterParams;
import lorviDex.channel6.Params.NameParams;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.TypedKey;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

public final class UserSection extends ContainerNode implements Binding {

	protected final Property<Integer> inputParam;
	public final RowSet<Track> channelGroups;
	/**
	 * Key used to register the lrMode property.
	 */
	public static final TypedKey<Integer> lrModeKey = TypedKey.ofInteger("lrMode");
	protected final Property<Integer> groupParam;
	private final InputChannel2 channel;

	public UserSection(ConsoleBase<?> console, String chPath, InputChannel2 channel, RowSet<Track> groupRefs, String[] groups) {

		this.channelGroups = groupRefs;
		this.channel = channel;
		Dispatcher dispatcher = console.getConnection();

		Property tapParam = console.metering.createString(chPath + ".user.tap", "PRE", new ListItem[0]);
		dispatcher.onRemoved(tapParam);
		// The label lists are read lazily from the console controls ("usrTap", "usrLrMode"), and
		// the stored strings map by position to choice indices.
		ChoiceProperty tap = new ChoiceProperty(tapParam, new String[] { "PRE", "POST" }, () -> console.controls.getParam("usrTap"));
		addTypedProperty(((MeterParams) null).tap, tap);

		Property lrModeParam = console.metering.createString(chPath + ".user.lr", "L", new ListItem[0]);
		dispatcher.onRemoved(lrModeParam);
		ChoiceProperty lrMode = new ChoiceProperty(lrModeParam, new String[] { "L", "R", "L+R" }, () -> console.controls.getParam("usrLrMode"));
		addTypedProperty(lrModeKey, lrMode);

		Property grpParam = console.metering.createString(chPath + ".user.grp", "OFF", new ListItem[0]);
		dispatcher.onRemoved(grpParam);
		// The caller's groups array supplies the stored strings for the group choice, and no
		// Choices source is given.
		groupParam = new ChoiceProperty(grpParam, groups, (Choices) null);
		addTypedProperty(NameParams.group, groupParam).markHidden();

		inputParam = console.metering.createInt(chPath + ".user.in", 0);
		dispatcher.onRemoved(inputParam);
		addTypedProperty(NameParams.source, inputParam).markHidden();

	}

	@Override
	public final Property<Integer> getStart() {
		return inputParam;
	}

	@Override
	public final Property<Integer> getEnd() {
		return groupParam;
	}

	@Override
	public final String getTitle() {
		// Reads the channel's display name on each call, so the title shows its current value.
		return (String) channel.getDisplayName().getValue();
	}
}
