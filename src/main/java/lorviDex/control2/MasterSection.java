/*
 * Builds the console's master and solo section as a ModeSection tree. buildSection creates each
 * control through the inherited factory methods under a fixed parameter path. It attaches the
 * solo-style choice and the two boolean switches directly to the section by name. The phones
 * source list and the solo level are nested inside a "Solo" pane, which sits under a "ch" group.
 * The pane is stored as the section's modeItem, so ModeSection.getItems reports it only after this
 * method has run.
 */
package lorviDex.control2;

import lorviDex.bindings.ParameterBinding;
import lorviDex.channel6.Params;
import lorviDex.channel6.TypedStrip;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.group.PaneSet.EmptyPaneSet;
import lorviDex.mixer7.SettingKeys;
import lorviDex.model3.FxPaths;
import lorviDex.nodeinfo.NodeInfo;
import lorviDex.observe.Property;
import lorviDex.slconsole.MixerPlugin;

import java.util.ArrayList;
import java.util.List;

public final class MasterSection extends TypedStrip<ModeSection, MixerPlugin>
{
	public MasterSection(MixerPlugin mixer)
	{
		super(mixer);
		
		
	}
	
	public ModeSection buildSection()
	{
		ModeSection block = new ModeSection();
		FxPaths state = channel.mixState;
		
		// The three choices carry the values 0, 1 and 2, each value given twice, in the order the
		// list shows them.
		Property<Integer> mode = createControl("mastersection/solostyle", null);
		block.addNamedProperty("mode",
				new ParameterBinding<>(mode,
						new AssistOption("Mode",
								new ChoiceItem[] {
										new ChoiceItem("Latch", Integer.valueOf(0), Integer.valueOf(0)),
										new ChoiceItem("Radio", Integer.valueOf(1), Integer.valueOf(1)),
										new ChoiceItem("CR", Integer.valueOf(2), Integer.valueOf(2))
								})));
		
		FxPaths path = channel.mixState;
		Property<Boolean> sip = createBoolControl("mastersection/sipOn", false);
		block.addNamedProperty("sip", sip);
		
		path = channel.mixState;
		Property<Boolean> solo = createBoolControl("mastersection/soloPFL", false);
		block.addNamedProperty("pfl", solo);
		
		path = channel.mixState;
		Property<Integer> src = createControl("mastersection/phones_list", null);
		// The fixed entries take the values 0 to 3. With a mix bus count of 16 the list grows to
		// 20 entries, and the last one is valued 19 and labelled with the bus label and 16.
		List<ChoiceItem> items = new ArrayList<>();
		items.add(new ChoiceItem("Main", 0, 0));
		items.add(new ChoiceItem("Solo", 1, 1));
		items.add(new ChoiceItem("Tape", 2, 2));
		items.add(new ChoiceItem("Digital", 3, 3));
		for (int i = 0; i < this.channel.model.mixBus.count; i++) {
			// Mix entries follow the four fixed entries: mix 1 is 4 and mix 2 is 5.
			items.add(new ChoiceItem(this.channel.model.mixBus.label + " " + (i+1), i + 4, i + 4));
		}
		
		
		GroupBlock panel = new GroupBlock();
		panel.getProperty().key = "ch";
		
		EmptyPaneSet pane = new EmptyPaneSet();
		pane.getProperty().label = "Solo";
		
		ContainerNode subpanel = new ContainerNode();
		NodeInfo info = subpanel.getProperty();
		info.key = "src";
		info.label = "Source";
		subpanel.addTypedProperty(Params.NameParams.source,
				new ParameterBinding<>(src,
						new AssistOption("Source",
								items.toArray(new ChoiceItem[0]))))
				.apply();
		pane.addChild(subpanel, false);

		path = channel.mixState;
		Property<Float> lvl = paramFactory.createFloatWith("mastersection/solo_level", 0f, channelInput.getParam("soloLvl"));
		pane.addTypedProperty(SettingKeys.MonitorKeys.MonitorDspKeys.monitorLevelKey, lvl);
		
		automation.onRemoved(lvl);
		
		panel.addChild(pane, false);
		block.addChild(panel, false);
		// getItems returns exactly this pane, so a different pane object assigned here changes
		// what the section exposes.
		block.modeItem = pane;
		
		return block;
	}
}
