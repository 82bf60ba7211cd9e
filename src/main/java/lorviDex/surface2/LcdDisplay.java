/*
 * A text display that shows up to five rows of seven characters, one row for each enabled
 * parameter in its main slot. refresh expands the matching template line against each parameter
 * and pads the result. It then sends a sysex message only for rows whose text differs from the
 * last one sent. The lines array holds that last-sent text and is cleared when a port is selected.
 */
package lorviDex.surface2;

import lorviDex.util.ByteStrings;
import lorviDex.actions2.ActionSet;
import lorviDex.control3.Control;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.CommandEncoder;
import lorviDex.driver.DeviceController;
import lorviDex.layer.Parameter2;
import lorviDex.mix2.MixContext;
import lorviDex.observe.Property;
import lorviDex.surface3.LabelHolder;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;

public final class LcdDisplay extends Control implements LabelHolder {

	@Override
	public final void readSettings(DevsonObject data) {
		this.name = data.getString("name", this.name);
		this.readProperties(data);
		// The template is read from label after readProperties, and the current template is kept
		// when the key is absent.
		this.template = data.getString("label", this.template);
	}

	@Override
	public final void writeProperties(DevsonObject data) {
		// Persists the template under label, the key that readSettings reads back.
		data.putString("label", this.template);
	}

	/**
	 * One template line per row; rows beyond the template's lines use [value].
	 */
	protected String template = "[shortLabel]\n[chname]\n[value]\n[shortLabel]\n[value]";

	private final int index;
	private final String key;
	private final String[] lines = new String[5];

	public LcdDisplay(MixContext context, DeviceController routing, int displayIndex, String key) {
		super(context, routing);
		this.type = -1;
		this.eventType = -1;
		this.channel = 0;
		this.paramA = 0;
		this.paramB = 0;
		this.index = displayIndex;
		this.key = key;
		this.name = "LCD-" + (displayIndex + 1);
		Arrays.fill(this.lines, "");
	}

	@Override
	public final void createSlots() {
		this.actionSlots.add(new ActionSet("main", "Text", 2, new int[] { 0 }, new int[] { 0 }));
	}

	@Override
	public final Property<?> getValueHolder() {
		return null;
	}

	@Override
	public final String getUid() {
		return key;
	}

	@Override
	public final void onValueChanged(Object value, int timing) {
	}

	@Override
	public final void onRepaint() {
		this.refresh();
	}

	@Override
	public final void onPortSelected() {
		// An empty string never matches a padded row, so the next refresh resends every row.
		Arrays.fill(this.lines, "");
		super.onPortSelected();
	}

	@Override
	public final void refresh() {
		String[] templateLines = this.template.split("\n");
		String[] displayLines = new String[this.lines.length];
		int lineIndex = 0;
		CommandEncoder commandEncoder;
		synchronized(this) {
			Iterator iterator = actionSlots.get(0).items.iterator();
			while(iterator.hasNext() && lineIndex < displayLines.length) {
				Parameter2 parameter = (Parameter2)iterator.next();
				Parameter2 source;
				// Disabled parameters take no row, so later parameters move up.
				if ((source = parameter).isEnabled()) {
					String expanded = "[value]";
					if (lineIndex < templateLines.length) {
						expanded = templateLines[lineIndex];
					}
					String[] expandedLines;
					// Only the first line of the expansion is kept, cut to seven characters.
					if ((expandedLines = source.expandTemplate(expanded).split("\n")).length == 0) {
						displayLines[lineIndex++] = "";
					} else {
						displayLines[lineIndex++] = ByteStrings.truncate(expandedLines[0], 7);
					}
				}
			}
		}

		for (int i=0; i < displayLines.length; i++) {
			String s;
			String t;
			// Rows left without a parameter are blanked so that stale text is cleared.
			if ((s = displayLines[i]) == null) {
				t = ByteStrings.pad("", 7);
				displayLines[i] = t;
			} else {
				t = ByteStrings.pad(s, 7);
			}
			if (!t.equals(this.lines[i])) {
				int targetLine = i;
				String text = t;
				// Without a ready encoder the cache stays unchanged, so the row is retried on the
				// next refresh.
				if (this.hub != null && (commandEncoder = this.hub.encoder).isReady()) {
					this.lines[targetLine] = text;
					// Sysex message writing one line of text to this display
					byte[] sysex = new byte[19];
					sysex[0] = (byte)240;
					sysex[3] = (byte)116;
					sysex[4] = (byte)60;
					sysex[5] = (byte)26;
					sysex[6] = 1;
					sysex[7] = 0;
					sysex[8] = 9;
					sysex[9] = (byte)(this.index + 1);
					sysex[10] = (byte)(targetLine + 1);
					System.arraycopy(text.getBytes(StandardCharsets.US_ASCII), 0, sysex, 11, text.length());
					int n = sysex.length;
					sysex[n-1] = -9;
					commandEncoder.sendRaw(sysex);
				}
			}
		}

	}

	@Override
	public final void applyValue(int value) {
	}

	@Override
	public final String getLabel() {
		return this.template;
	}

	@Override
	public final void setLabel(String value) {
		this.template = value;
	}
}
