/*
 * Drives a two-line, seven-character display strip. Refresh picks the first two enabled parameters
 * from the slot and expands the template's lines with them. It then sends a system-exclusive
 * message for each line that differs from the cached copy. The caches hold "_" whenever a send
 * could not happen, and they are reset when a port is selected, so the text is retried or resent.
 */
package lorviDex.surface3;

import lorviDex.util.ByteStrings;
import lorviDex.actions2.ActionSet;
import lorviDex.control3.Control;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.CommandEncoder;
import lorviDex.driver.DeviceController;
import lorviDex.mix2.MixContext;
import lorviDex.layer.Parameter2;
import lorviDex.observe.Property;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;

public final class LcdText extends Control implements LabelHolder {
    /**
     * The newline splits the template into the upper and lower line.
     */
    public String text = "[chname]\n[value]";
    private final int position;
    private final String displayName;
    private final byte deviceId;
    /**
     * Last text sent to each line, or "_" when nothing has been sent since the last failure or
     * port change.
     */
    private String upperLine = "_";
    private String lowerLine = "_";

    public LcdText(MixContext context, DeviceController controller, int position, String label, byte deviceId) {
        super(context, controller);
        this.type = -1;
        this.deviceId = deviceId;
        this.eventType = -1;
        this.channel = 0;
        this.paramA = 0;
        this.paramB = 0;
        this.position = position;
        this.displayName = label;
        this.name = "LCD-" + (position + 1);
    }

    @Override
    public final void readSettings(DevsonObject settings) {
        this.name = settings.getString("name", this.name);
        this.readProperties(settings);
        this.text = settings.getString("label", this.text);
    }

    @Override
    public final void writeProperties(DevsonObject settings) {
        settings.putString("label", this.text);
    }

    @Override
    public final void createSlots() {
        this.actionSlots.add(new ActionSet("main", "Text", 2, new int[]{0}, new int[]{0}));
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
    public final void onPortSelected() {
        // Forces both lines to be resent on the newly selected port.
        this.upperLine = "_";
        this.lowerLine = "_";
        super.onPortSelected();
    }

    @Override
    public final void refresh() {
        Parameter2 channel = null;
        Parameter2 param = null;
        // the first two enabled parameters feed the upper and the lower line
        synchronized (this) {
            for (Iterator iterator = this.actionSlots.get(0).items.iterator(); iterator.hasNext();) {
                Parameter2 parameter = (Parameter2) iterator.next();
                if (!parameter.isEnabled()) {
                    continue;
                }

                if (channel != null) {
                    param = parameter;
                    break;
                }

                channel = parameter;
            }
        }

        String upperEnqueued = "";
        String lowerEnqueued = "";
        if (channel != null) {
            if (param == null) {
                // With a single parameter, the whole template is expanded first and then split
                // into lines, so both lines come from the same parameter.
                String[] lines = channel.expandTemplate(this.text).split("\\n");
                if (lines.length > 0) {
                    upperEnqueued = ByteStrings.truncate(lines[0], 7);
                }
                if (lines.length > 1) {
                    lowerEnqueued = ByteStrings.truncate(lines[1], 7);
                }
            } else {
                String[] lines;
                (lines = this.text.split("\n"))[0] = channel.expandTemplate(lines[0]);
                upperEnqueued = ByteStrings.truncate(lines[0], 7);
                if (lines.length > 1) {
                    lines[1] = param.expandTemplate(lines[1]);
                    lowerEnqueued = ByteStrings.truncate(lines[1], 7);
                }
            }
        }

        if (!this.upperLine.equals(upperEnqueued)) {
            // Upper-line cells start at position times 7. For example, position 2 starts at 14.
            this.upperLine = this.buildLcdText(upperEnqueued, ((byte) (this.position * 7)));
        }

        if (!this.lowerLine.equals(lowerEnqueued)) {
            // Lower-line cells start 56 cells later. For example, position 2 starts at 70.
            this.lowerLine = this.buildLcdText(lowerEnqueued, ((byte) (56 + this.position * 7)));
        }

    }

    // Build the command to bang out the new text
    private String buildLcdText(String message, byte offset) {
        CommandEncoder encoder;
        if(this.hub == null) {
            // Returning "_" keeps the cache different from any real text, so the next refresh
            // tries again.
            return "_";
        }

        String padded = message;
        if(message.length() < 7) {
            // Pads short text to 7 characters so that stale cells are overwritten.
            padded = ByteStrings.padRight(message, 7);
        }

        if(!((encoder = this.hub.encoder).isReady())) {
            return "_";
        }

        // sysex header, then the ASCII text, then the end-of-exclusive byte
        byte[] header = new byte[]{((byte)-16), ((byte)0), ((byte)0), ((byte)102), this.deviceId, ((byte)18), offset};
        byte[] bytes = padded.getBytes(StandardCharsets.US_ASCII);
        byte[] sysex = new byte[header.length + bytes.length + 1];
        System.arraycopy(header, 0, sysex, 0, header.length);
        System.arraycopy(bytes, 0, sysex, header.length, bytes.length);
        sysex[sysex.length - 1] = (byte) -9;
        encoder.sendRaw(sysex);
        // Returns the unpadded text, because refresh compares the cache against unpadded strings.
        return message;
    }

    @Override
    public final void applyValue(int value) {
    }

    @Override
    public final String getLabel() {
        return this.text;
    }

    @Override
    public final void setLabel(String value) {
        this.text = value;
    }
}
