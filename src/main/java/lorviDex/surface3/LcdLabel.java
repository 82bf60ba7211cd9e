/*
 * Drives a character display segment of charCount cells. On each refresh it expands the label
 * template with the selected parameter, converts the result to uppercase and fits it to the width.
 * It then sends only the cells that differ from the cached text, each cell as its index in
 * charTable. The cache is reset to underscores whenever output cannot be sent.
 */
package lorviDex.surface3;

import lorviDex.util.ByteStrings;
import lorviDex.actions2.ActionSet;
import lorviDex.control3.Control;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.DeviceController;
import lorviDex.mix2.MixContext;
import lorviDex.layer.Parameter2;
import lorviDex.observe.Property;

public final class LcdLabel extends Control implements LabelHolder {
  /**
   * Template expanded by the selected parameter. It is saved and loaded under the key "label".
   */
  public String label = "[value]";
  private final int position;
  private final String displayName;
  private final int charCount;
  /**
   * Text as last sent, one character per cell. It is compared against the new text so that
   * unchanged cells are skipped.
   */
  private String text;
  public static final char[] charTable = new char[]{'@', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '[', '\\', ']', '^', '_', ' ', '!', '\"', '#', '$', '%', '&', '\'', '(', ')', '\u00b0', '+', ',', '-', '.', '/', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ':', ';', '<', '=', '>', '?'};

  public LcdLabel(MixContext context, DeviceController controller, int position, int charCount, String name, String displayName) {
    super(context, controller);
    this.type = -1;
    this.eventType = -1;
    this.channel = 0;
    this.paramA = 0;
    this.paramB = 0;
    // The underscore fill makes the first refresh send every cell that is not an underscore.
    this.text = ByteStrings.repeat('_', charCount);
    this.position = position;
    this.displayName = displayName;
    this.name = name;
    this.charCount = charCount;
  }

  @Override
  public final void readSettings(DevsonObject settings) {
    this.name = settings.getString("name", this.name);
    this.readProperties(settings);
    this.label = settings.getString("label", this.label);
  }

  @Override
  public final void writeProperties(DevsonObject settings) {
    settings.putString("label", this.label);
  }

  @Override
  public final void createSlots() {
    this.actionSlots.add(new ActionSet("main", "Main", 500, new int[]{0}, new int[]{0}));
  }

  @Override
  public final Property<?> getValueHolder() {
    return null;
  }

  @Override
  public final String getUid() {
    return this.displayName;
  }

  @Override
  public final void onValueChanged(Object source, int index) {
  }

  @Override
  public final void onRepaint() {
    this.refresh();
  }

  @Override
  public final void refresh() {
    if (this.hub == null) {
      // Resetting the cache makes the next successful refresh resend the whole text.
      this.text = ByteStrings.repeat('_', this.charCount);
      return;
    }

    if (!this.hub.encoder.isReady()) {
      this.text = ByteStrings.repeat('_', this.charCount);
      return;
    }

    Parameter2 param = this.actionSlots.get(0).items.getSelected();
    String text = "";
    if (param != null) {
      text = param.expandTemplate(this.label);
    }

    // Fits the text to exactly charCount characters, so both strings compared below have the same
    // length.
    text = ByteStrings.padRight(ByteStrings.truncate(text.toUpperCase(), this.charCount), this.charCount);
    // only changed characters are sent, each as its index in charTable
    int count = Math.min(this.text.length(), text.length());
    for (int index = 0; index < count; ++index) {

      if (this.text.charAt(index) != text.charAt(index)) {
        int code = -1;
        char character = text.charAt(index);
        int i = 0;
        while (i < LcdLabel.charTable.length) {
          if (LcdLabel.charTable[i] == character) {
            code = i;
            break;
          } else {
            ++i;
          }
        }

        if (code == -1) {
          // A character missing from the table is sent as 32, the index of the space.
          code = 32;
        }

        // Cells are addressed counting down from position. With position 9, index 0 goes to cell 9
        // and index 3 to cell 6.
        this.sendMidi(2, 0, this.position - index, code);
      }
    }

    this.text = text;
  }

  @Override
  public final void applyValue(int value) {
  }

  @Override
  public final String getLabel() {
    return this.label;
  }

  @Override
  public final void setLabel(String value) {
    this.label = value;
  }
}
